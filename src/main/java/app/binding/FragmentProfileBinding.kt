package app.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.stats.StatItemBinding

/** 个人页的视图 */
class FragmentProfileBinding(
    val root: FrameLayout,
    val btnLogin: Button,
    val btnLogout: Button,
    val btnSettings: ImageButton,
    val btnVip: Button,
    val statDownloads: StatItemBinding,
    val statFavorites: StatItemBinding,
    val statFollowing: StatItemBinding,
    val statWorks: StatItemBinding,
    val tvAvatar: TextView,
    val tvCheckIn: TextView,
    val tvDownloads: TextView,
    val tvFavorites: TextView,
    val tvFollowing: TextView,
    val tvHelp: TextView,
    val tvMyWorks: TextView,
    val tvNickname: TextView,
    val tvPhone: TextView,
    val tvRanking: TextView,
    val tvSettings: TextView,
    val tvVipBadge: TextView,
    val tvVipDescription: TextView,
    val tvVipExpire: TextView,
    val tvVipTitle: TextView,
    val vipBanner: LinearLayout
)
