package adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperItemBinding

/**
 * The item view is binding.rootView.
 */
class HeaderViewHolder(
    val adapter: WallpaperAdapter,
    val binding: WallpaperItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
