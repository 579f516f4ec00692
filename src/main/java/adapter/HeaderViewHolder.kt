package adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperItemBinding

/**
 * The item view is binding.tvDownloads, which must be a LinearLayout or the cast throws.
 */
class HeaderViewHolder(
    val adapter: WallpaperAdapter,
    val binding: WallpaperItemBinding
) : RecyclerView.ViewHolder(binding.tvDownloads as LinearLayout)
