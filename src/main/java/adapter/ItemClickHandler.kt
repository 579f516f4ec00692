/*
 * Runs one of nine click actions chosen by the integer passed as position, which works as an
 * action code rather than a list position. The receiver comes in through viewHolder and the
 * payload through adapter, and each branch casts them to the types it expects. A mismatched pair
 * therefore throws ClassCastException only when the view is clicked. MediaAdapter builds these
 * handlers with codes 0 and 3.
 */
package adapter

import android.app.AlertDialog
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.EditText
import app.ranking.RankingAdapter
import com.ralvanix.xingyubizhiapp.bean.response.Author
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity
import com.ralvanix.xingyubizhiapp.ui.settings.SettingsActivity
import com.ralvanix.xingyubizhiapp.ui.splash.SplashActivity

class ItemClickHandler(
    val position: Int,
    val viewHolder: Any,
    val adapter: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Codes 0, 2 and 3 pass the payload to the receiver's onItemClick, code 1 goes to the
        // WallpaperAdapter like callback, and code 5 goes to onFollowClick.
        when (position) {
            0 -> {
                val adapter = viewHolder as MediaAdapter
                val item = this.adapter as WallpaperItem
                adapter.onItemClick(item)
            }

            1 -> {
                val adapter = viewHolder as WallpaperAdapter
                val item = this.adapter as ThemeItem
                // The callback is invoked as a (ThemeItem) -> Unit through an unchecked cast, so a
                // callback built for another parameter type fails only once it touches the item.
                @Suppress("UNCHECKED_CAST")
                (adapter.likeClickCallback as (ThemeItem) -> Unit)(item)
            }

            2 -> {
                val adapter = viewHolder as DailyPicksAdapter
                val item = this.adapter as WallpaperItem
                adapter.onItemClick(item)
            }

            3 -> {
                val adapter = viewHolder as MediaAdapter
                val item = this.adapter as ThemeItem
                adapter.onItemClick(item)
            }

            4 -> {
                val fragment = viewHolder as CuratedFragment
                val cat = adapter as String
                // Clicking the section already shown does nothing. A new category is stored in
                // currentSection before the pills are redrawn and the view model and section are
                // updated.
                if (fragment.currentSection != cat) {
                    fragment.currentSection = cat
                    fragment.refreshCategoryPills()
                    fragment.viewModel.selectCategory(cat)
                    fragment.updateSection(cat)
                }
            }

            5 -> {
                val adapter = viewHolder as RankingAdapter
                val item = this.adapter as Author
                adapter.onFollowClick(item)
            }

            6 -> {
                val activity = viewHolder as SearchActivity
                val term = adapter as String
                (activity.binding.tvResolution as EditText).setText(term)
                // The term is written into the field before performSearch is called.
                activity.performSearch()
            }

            7 -> {
                val activity = viewHolder as SettingsActivity
                // The dialog passed in adapter is dismissed only after logout, and then a fixed
                // toast is shown and the activity finishes.
                activity.authRepository.logout()
                (adapter as AlertDialog).dismiss()
                AppUtils.showToast(activity, "账号已注销")
                activity.finish()
            }

            else -> {
                // Any position outside 0–7 lands here and expects an AppCompat AlertDialog with a SplashActivity.
                val dialog = viewHolder as androidx.appcompat.app.AlertDialog
                val activity = adapter as SplashActivity
                dialog.dismiss()
                activity.finish()
            }
        }
    }
}
