/*
 * Feeds a RecyclerView from a list held as Any, with adapterType choosing both the diff rules and
 * the row layout. For diffing, type 1 uses themeDiff and every other type uses wallpaperDiff. For
 * layout, type 0 builds banner holders by looking up views by id, and every other type inflates
 * theme cards. On bind, each item is cast to the type its layout expects, so the submitted list
 * must match adapterType. Every bound row gets an ItemClickHandler that sends the item back into
 * this adapter's onItemClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import app.binding.CuratedThemeItemBinding
import app.binding.ViewModelLazy
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import android.view.View
import androidx.viewbinding.ViewBindings

class MediaAdapter(
    val adapterType: Int,
    val onItemClick: (Any) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    when (adapterType) {
        /**
         * The callback is picked once at construction, and ListAdapter keeps using it for every
         * later diff.
         */
        1 -> themeDiff
        else -> wallpaperDiff
    }
) {

    // These are shared across instances: mode 0 compares WallpaperItem ids and contents, and mode
    // 3 compares ThemeItem ones.
    companion object {
        @JvmField
        val wallpaperDiff = WallpaperDiffCallback(0)
        @JvmField
        val themeDiff = WallpaperDiffCallback(3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so the layout depends only on adapterType.
        when (adapterType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_banner, parent, false)
                // Holds the id of the view being looked up, reported if it is missing
                var missingId = IdRes.ivBanner
                // The four lookups run in order and stop at the first null, so item_banner must
                // contain every one of these ids.
                val ivImage = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                if (ivImage != null) {
                    missingId = IdRes.tvCategory
                    val tvCategory = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvCategory != null) {
                        missingId = IdRes.tvResolution
                        val tvResolution = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                        if (tvResolution != null) {
                            missingId = IdRes.tvTitle
                            val tvTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                            if (tvTitle != null) {
                                // The root is cast to FrameLayout, so item_banner must have a
                                // FrameLayout root. The banner constructor of ViewModelLazy stores
                                // the five views.
                                val binding = ViewModelLazy<ViewModel>(
                                    view as FrameLayout, ivImage, tvCategory, tvResolution, tvTitle
                                )
                                return WallpaperViewHolder(this, binding)
                            }
                        }
                    }
                }
                // This is reached only when a lookup returned null, and missingId then names the
                // failing id. For example, if ivBanner is found but tvCategory is not, the message
                // reports tvCategory.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> return MediaThemeViewHolder(
                this,
                CuratedThemeItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            0 -> {
                // A type 0 list must hold WallpaperItem, and any other item throws
                // ClassCastException here.
                val theme = getItem(position) as WallpaperItem
                val vh = holder as WallpaperViewHolder
                with(vh.binding) {
                    tvTitle.text = theme.displayTitle
                    tvCategory.text = theme.displayCategory
                    // A null resolution shows 4K.
                    tvResolution.text = theme.resolution ?: "4K"
                    // A null or empty image starts no load and shows the card background instead.
                    if (!theme.image.isNullOrEmpty()) {
                        Glide.with(ivImage.context)
                            .load(theme.image)
                            .placeholder(DrawableRes.bg_wallpaper_card)
                            .error(DrawableRes.bg_wallpaper_card)
                            .into(ivImage)
                    } else {
                        // Clearing cancels a Glide load still pending from the row's earlier item,
                        // so it cannot replace the background set next.
                        Glide.with(ivImage.context).clear(ivImage)
                        ivImage.setImageResource(DrawableRes.bg_wallpaper_card)
                    }
                    // The adapter goes into the handler's viewHolder slot and the item into its
                    // adapter slot, which is the pairing that action code 0 casts back.
                    root.setOnClickListener(ItemClickHandler(0, vh.adapter, theme))
                }
            }
            else -> {
                val theme = getItem(position) as ThemeItem
                val vh = holder as MediaThemeViewHolder
                with(vh.binding) {
                    tvTitle.text = theme.title
                    // Show VIP badge when relevant
                    tvVip.isVisible = theme.isVip == true
                    // The free check comes first, so an item that is both free and VIP shows the
                    // free label. Otherwise the text is ¥ followed by currentPrice as it prints.
                    tvPrice.text = when {
                        theme.isFree == true -> "免费"
                        theme.isVip == true -> "会员免费"
                        else -> "¥${theme.currentPrice}"
                    }
                    tvDownloads.text = "下载 ${theme.downloads}"
                    // Unlike type 0, this branch has no check for an empty image, and every bind
                    // starts a load from displayImage.
                    Glide.with(ivImage)
                        .load(theme.displayImage)
                        .placeholder(DrawableRes.bg_wallpaper_card)
                        .error(DrawableRes.bg_wallpaper_card)
                        .centerCrop()
                        .into(ivImage)
                    // Action code 3 hands the ThemeItem to onItemClick.
                    rootView.setOnClickListener(ItemClickHandler(3, vh.adapter, theme))
                }
            }
        }
    }
}
