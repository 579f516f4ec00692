/*
 * Shows a ranked list of authors in a RecyclerView. ListAdapter diffs each submitted list through
 * AuthorDiffCallback. onCreateViewHolder inflates a row and wraps its required children in a
 * binding, and onBindViewHolder fills the rank, name, stats, avatar and follow state from the item
 * at each position. Rank is the position plus one, so the top-three styling follows list order.
 * Follow taps reach the caller through onFollowClick, via the holder's adapter reference.
 */
package app.ranking

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.binding.CuratedThemeItemBinding
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import android.view.View
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ralvanix.xingyubizhiapp.bean.response.Author

class RankingAdapter(
    val onFollowClick: (Author) -> Unit
) : ListAdapter<Author, RankingViewHolder>(AuthorDiffCallback) {

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutRes.item_ranking, parent, false)
        // Required children are looked up in turn; the first missing one is reported below
        var id = IdRes.btnFollow
        val btnFollow: TextView? = ViewBindings.findChildViewById(v, id)
        if (btnFollow != null) {
            id = IdRes.ivAvatar
            val ivAvatar: ImageView? = ViewBindings.findChildViewById(v, id)
            if (ivAvatar != null) {
                // Throws ClassCastException if the layout's root is not a LinearLayout.
                val root = v as LinearLayout
                id = IdRes.tvName
                val tvName: TextView? = ViewBindings.findChildViewById(v, id)
                if (tvName != null) {
                    id = IdRes.tvRank
                    val tvRank: TextView? = ViewBindings.findChildViewById(v, id)
                    if (tvRank != null) {
                        id = IdRes.tvStats
                        val tvStats: TextView? = ViewBindings.findChildViewById(v, id)
                        if (tvStats != null) {
                            val binding = CuratedThemeItemBinding(
                                btnFollow,
                                ivAvatar,
                                root,
                                tvName,
                                tvRank,
                                tvStats
                            )
                            return RankingViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val item = getItem(position)
        // Rank is 1-based, so position 0 is shown as rank 1.
        val rank = position + 1
        val b = holder.binding

        // Rank number
        b.tvTitle.text = "$rank"
        // Only ranks 1 to 3 get distinct colours and every other rank gets white. Because every
        // branch sets a colour, a recycled row never keeps a medal colour from an earlier bind.
        val rankColor = when (rank) {
            1 -> Color.parseColor("#FFD166")
            2 -> Color.parseColor("#D9E2EC")
            3 -> Color.parseColor("#CD7F32")
            else -> Color.WHITE
        }
        b.tvTitle.setTextColor(rankColor)

        // Author name
        b.tvPrice.text = item.name

        // Stats
        val downloadStr = when {
            // For example, 12345 gives 1.2345, shown as "1.2w", and 1500 shows "1.5k". Rounding
            // means 9999 shows "10.0k", not "1.0w".
            item.downloads >= 10000 -> "%.1fw".format(item.downloads / 10000.0)
            item.downloads >= 1000 -> "%.1fk".format(item.downloads / 1000.0)
            else -> item.downloads.toString()
        }
        b.tvVip.text = "$downloadStr 下载 · ${item.works} 作品"

        // Avatar
        Glide.with(b.ivImage)
            .load(item.avatar)
            .placeholder(DrawableRes.bg_profile_avatar)
            .error(DrawableRes.bg_profile_avatar)
            .circleCrop()
            .into(b.ivImage)

        // Follow button
        val isFollowed = item.isFollowed
        // Text, colour and background are all set for both states, so a recycled row shows no
        // stale follow state.
        b.tvDownloads.text = if (isFollowed) "已关注" else "关注"
        b.tvDownloads.setTextColor(if (isFollowed) Color.parseColor("#8888AA") else Color.WHITE)
        b.tvDownloads.setBackgroundResource(
            if (isFollowed) DrawableRes.bg_ranking_followed else DrawableRes.bg_ranking_follow
        )
        // The listener captures the author bound now. Rebinding replaces it, so a tap reports the
        // row's current item.
        b.tvDownloads.setOnClickListener {
            holder.adapter.onFollowClick(item)
        }

        // Rank highlighting on root
        val rootBg = when (rank) {
            1 -> DrawableRes.bg_ranking_first
            2 -> DrawableRes.bg_ranking_second
            3 -> DrawableRes.bg_ranking_third
            else -> DrawableRes.bg_ranking_card
        }
        // Each rank maps to a background, including the plain card, so recycled rows lose earlier
        // highlights.
        b.rootView.setBackgroundResource(rootBg)
    }

    // The rank comes from the position, so a row that now holds another author is bound again
    // even when that author's contents are unchanged.
    override fun onCurrentListChanged(previousList: MutableList<Author>, currentList: MutableList<Author>) {
        // With getOrNull, positions past the end of the previous list compare against null and are
        // always rebound. For example, previous [a, b] and current [b, a, c] rebind positions 0, 1
        // and 2.
        currentList.forEachIndexed { i, author -> if (previousList.getOrNull(i)?.id != author.id) notifyItemChanged(i) }
    }
}
