/*
 * Binds one list in one of two shapes, chosen by mode. In mode 0 the items are ListItem rows:
 * ThemeRow maps to view type 1 and ThemeViewHolder, and WallpaperRow to type 2 and
 * HeaderViewHolder. getItemViewType, onCreateViewHolder and onBindViewHolder must keep that
 * mapping in step. In any other mode every item is cast to WallpaperItem and bound through
 * WallpaperItemViewHolder. Click listeners set during binding call the two callbacks.
 */
package adapter

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CuratedThemeItemBinding
import app.binding.WallpaperItemBinding
import app.home.ListItem
import app.home.ThemeRow
import app.home.WallpaperRow
import app.res.DrawableRes
import com.bumptech.glide.Glide
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import android.widget.ImageView
import android.widget.TextView

// mode 0: curated list of theme and wallpaper rows; any other mode: plain wallpaper list
class WallpaperAdapter(
    val itemClickCallback: (WallpaperItem) -> Unit,
    val likeClickCallback: (WallpaperItem) -> Unit,
    private val mode: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    if (mode == 0) ITEM_DIFF else WALLPAPER_DIFF
) {

    /**
     * The curated mode 0 diffs its rows with ITEM_DIFF; every plain-list mode uses WALLPAPER_DIFF.
     */
    companion object {
        private val ITEM_DIFF = WallpaperDiffCallback(1)
        private val WALLPAPER_DIFF = WallpaperDiffCallback(4)
    }

    /**
     * Outside mode 0 this returns RecyclerView's default type 0, which onCreateViewHolder does not
     * check in those modes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                // This when has no else branch, so any new ListItem subtype needs its own view
                // type here and a matching holder below.
                when (getItem(position) as ListItem) {
                    is ThemeRow -> 1
                    is WallpaperRow -> 2
                }
            }

            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // Any type other than 1 gets the wallpaper-row holder; in mode 0 that can only be
                // 2.
                if (viewType == 1) {
                    ThemeViewHolder(this, CuratedThemeItemBinding.inflate(LayoutInflater.from(parent.context), parent))
                } else {
                    HeaderViewHolder(this, WallpaperItemBinding.inflate(LayoutInflater.from(parent.context), parent))
                }
            }

            else -> {
                // Outside mode 0 every row uses WallpaperItemViewHolder, and the bind expects every
                // item to be a WallpaperItem.
                WallpaperItemViewHolder(this, WallpaperItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // The holder kind matches the item kind because both come from this position's
                // type; if they differed, the holder cast would fail.
                val item = getItem(position) as ListItem
                if (item is ThemeRow) {
                    val theme = item.item
                    val vh = holder as ThemeViewHolder
                    val binding = vh.binding

                    binding.tvTitle.text = theme.title
                    // isVip and isFree are compared with true, so a null flag counts as false.
                    binding.tvVip.visibility = if (theme.isVip == true) View.VISIBLE else View.GONE
                    // The checks run in order. A free theme shows the free label even when it is
                    // also VIP, a VIP-only theme shows the member label, and only the rest show
                    // the price.
                    binding.tvPrice.text = when {
                        theme.isFree == true -> "免费"
                        theme.isVip == true -> "会员免费"
                        else -> "¥${theme.currentPrice}"
                    }
                    binding.tvDownloads.text = "⬇ ${formatCount(theme.downloads)}"
                    Glide.with(binding.ivImage)
                        .load(theme.displayImage)
                        .centerCrop()
                        .placeholder(DrawableRes.bg_wallpaper_card)
                        .error(DrawableRes.bg_wallpaper_card)
                        .into(binding.ivImage)
                    binding.rootView.setOnClickListener {
                        // in the curated mode the second callback receives themes
                        @Suppress("UNCHECKED_CAST")
                        val onThemeClick = likeClickCallback as (ThemeItem) -> Unit
                        onThemeClick(theme)
                    }

                } else if (item is WallpaperRow) {
                    val wallpaper = item.item
                    val vh = holder as HeaderViewHolder
                    val binding = vh.binding

                    (binding.tvTitle as TextView).text = wallpaper.displayTitle
                    (binding.tvLikes as TextView).text = formatCount(wallpaper.likes)
                    binding.tvDownloads.text = formatCount(wallpaper.downloads)
                    // The heart is filled when the wallpaper is liked or collected; null flags
                    // count as not.
                    binding.tvLikeIcon.text = when (wallpaper.isLiked == true || wallpaper.isCollected == true) {
                        false -> "🤍"
                        true -> "❤️"
                    }
                    binding.dynamicTag.visibility = if (wallpaper.type == "dynamic") View.VISIBLE else View.GONE
                    // A null or blank resolution hides the label. Its text is still set, so a
                    // recycled view does not keep the old value.
                    binding.tvResolution.visibility = if (wallpaper.resolution.isNullOrBlank()) View.GONE else View.VISIBLE
                    binding.tvResolution.text = wallpaper.resolution
                    Glide.with(binding.ivImage)
                        .load(wallpaper.image)
                        .centerCrop()
                        .placeholder(DrawableRes.bg_wallpaper_card)
                        .error(DrawableRes.bg_wallpaper_card)
                        .into(binding.ivImage as ImageView)

                    // In this mode the like area calls itemClickCallback, the same as the whole
                    // row, because likeClickCallback is taken for theme taps here.
                    binding.llLike.setOnClickListener {
                        itemClickCallback(wallpaper)
                    }
                    binding.rootView.setOnClickListener {
                        itemClickCallback(wallpaper)
                    }
                }
            }

            else -> {
                val item = getItem(position)
                // Every item in these modes must be a WallpaperItem; any other item makes this
                // cast fail.
                val wallpaper = item as WallpaperItem
                Log.d("WallpaperAdapter", "bind: item id=${wallpaper.id}, image=${wallpaper.image}")
                val vh = holder as WallpaperItemViewHolder
                val binding = vh.binding
                (binding.tvTitle as TextView).text = wallpaper.displayTitle
                (binding.tvLikes as TextView).text = WallpaperItemViewHolder.formatCount(wallpaper.likes)
                binding.tvDownloads.text = WallpaperItemViewHolder.formatCount(wallpaper.downloads)
                val imageUrl = wallpaper.image
                // With no URL, the card gets the fallback drawable directly and no Glide request
                // starts.
                if (imageUrl.isNullOrBlank()) {
                    Log.w("WallpaperAdapter", "Image URL is null or blank for item: ${wallpaper.id}")
                    (binding.ivImage as ImageView).setImageResource(DrawableRes.bg_wallpaper_card)
                } else {
                    Log.d("WallpaperAdapter", "Loading image: $imageUrl")
                    Glide.with(binding.ivImage.context)
                        .load(imageUrl)
                        .centerCrop()
                        .placeholder(DrawableRes.bg_wallpaper_card)
                        .error(DrawableRes.bg_wallpaper_card)
                        .into(binding.ivImage as ImageView)
                }
                binding.dynamicTag.visibility = if (wallpaper.type == "dynamic") View.VISIBLE else View.GONE
                // Visibility is set in both branches, so a recycled card never keeps its last
                // item's label.
                if (!wallpaper.resolution.isNullOrEmpty()) {
                    binding.tvResolution.visibility = View.VISIBLE
                    binding.tvResolution.text = wallpaper.resolution
                } else {
                    binding.tvResolution.visibility = View.GONE
                }
                binding.tvLikeIcon.text = if (wallpaper.isLiked == true || wallpaper.isCollected == true) "❤️" else "🤍"
                (binding.tvLikes as TextView).setTextColor(Color.parseColor("#B0B0CC"))
                binding.rootView.setOnClickListener { itemClickCallback(wallpaper) }
                // Here, unlike in mode 0, the like area and the row report to separate callbacks.
                binding.llLike.setOnClickListener { likeClickCallback(wallpaper) }
            }
        }
    }

    /**
     * Counts of 10000 and up are shown in w units and counts of 1000 and up in k units, with one
     * decimal: 12345 gives 1.2w, 1500 gives 1.5k, and 999 stays 999. 9999 rounds up to 10.0k. The
     * format uses the default locale, so the decimal separator may be a comma.
     */
    fun formatCount(count: Int): String {
        return when {
            count >= 10000 -> "%.1fw".format(count / 10000.0)
            count >= 1000 -> "%.1fk".format(count / 1000.0)
            else -> count.toString()
        }
    }
}
