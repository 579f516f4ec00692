/*
 * Shows wallpaper cards 200 dp tall and 1/2.5 of the list's inner width wide, and reports taps
 * through onItemClick. The card width is kept in itemWidth. onCreateViewHolder falls back to the
 * parent's width while it is unset. updateItemWidth recomputes it from the measured RecyclerView
 * and posts a full rebind when it changes, and onBindViewHolder pushes it onto every holder it
 * binds.
 */
package adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bind.TaggedHolder
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import android.view.View
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import kotlin.math.roundToInt
import androidx.recyclerview.widget.DiffUtil

class DailyPicksAdapter(
    val onItemClick: (WallpaperItem) -> Unit
) : ListAdapter<WallpaperItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val DIFF_CALLBACK = WallpaperDiffCallback(2) as DiffUtil.ItemCallback<WallpaperItem>
    }

    /**
     * Card width in pixels; 0 means not yet computed, and only updateItemWidth sets it.
     */
    private var itemWidth: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_daily_pick, parent, false)
        // If ivImage or tvTitle is missing from the inflated layout, this fails at once and names
        // the resource, rather than failing later at bind time.
        val ivImage = ViewBindings.findChildViewById<View>(view, IdRes.ivImage) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(IdRes.ivImage))
        val tvTitle = ViewBindings.findChildViewById<View>(view, IdRes.tvTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(IdRes.tvTitle))
        val vh = DailyPickViewHolder(this, TaggedHolder(1, view as FrameLayout, ivImage, tvTitle))
        // Pixel sizes come from the screen density: at density 2.75 the 12 dp margin is 33 px and
        // the 200 dp height is 550 px.
        val dp12 = (12 * parent.context.resources.displayMetrics.density).roundToInt()
        val dp200 = (200 * parent.context.resources.displayMetrics.density).roundToInt()
        val parentWidth = parent.width - parent.paddingLeft - parent.paddingRight

        // Before updateItemWidth has run, the width comes from the parent: an inner width of 1080
        // px gives 432 px, and an unmeasured parent gives 0 or less.
        val resolvedItemWidth = itemWidth.takeIf { it > 0 } ?: (parentWidth / 2.5f).roundToInt()

        val lp = RecyclerView.LayoutParams(
            resolvedItemWidth.takeIf { it > 0 } ?: -1,

            dp200
        )
        lp.rightMargin = dp12
        view.layoutParams = lp

        Log.d("DailyPicksAdapter", "onCreateViewHolder: parentWidth=${parent.width}, itemWidth=$resolvedItemWidth, itemHeight=$dp200")
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        Log.d("DailyPicksAdapter", "bind: item=$item")
        Log.d("DailyPicksAdapter", "bind: image=${item.image}")
        val vh = holder as DailyPickViewHolder
        val binding = vh.binding
        // A holder made before the list was measured takes the width worked out since.
        if (itemWidth > 0) holder.itemView.layoutParams.width = itemWidth
        (binding.third as TextView).text = item.displayTitle

        val imageUrl = item.image
        if (imageUrl.isNullOrBlank()) {
            Log.w("DailyPicksAdapter", "Image URL is null or blank for item: ${item.id}")
            // Clearing cancels any load still running for this recycled view, so it cannot replace
            // the fallback drawable later.
            Glide.with((binding.second as ImageView).context).clear(binding.second as ImageView)
            (binding.second as ImageView).setImageResource(DrawableRes.bg_wallpaper_card)
        } else {
            Log.d("DailyPicksAdapter", "Loading image: $imageUrl")
            Glide.with((binding.second as ImageView).context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(DrawableRes.bg_wallpaper_card)
                .error(DrawableRes.bg_wallpaper_card)
                .into(binding.second as ImageView)
        }

        (binding.first as View).setOnClickListener { onItemClick(item) }
    }

    fun updateItemWidth(recyclerView: RecyclerView) {

        val availableWidth = recyclerView.width -
                recyclerView.paddingLeft -
                recyclerView.paddingRight

        // An unmeasured or fully padded list keeps the current width instead of storing 0 or less.
        if (availableWidth <= 0) return

        val ratio = 2.5f
        val newItemWidth = (availableWidth / ratio).roundToInt()

        // Only a real change starts the rebind, so repeated layout callbacks at the same size do
        // no extra work.
        if (newItemWidth != itemWidth) {
            itemWidth = newItemWidth

            // Posted: from a layout-change callback the layout that the notify asks for is lost.
            recyclerView.post { notifyDataSetChanged() }  // ✅ 只 notify 一次
        }
    }
}
