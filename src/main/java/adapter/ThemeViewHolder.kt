package adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.CuratedThemeItemBinding

/**
 * Keeps the owning adapter for click callbacks; the item view is binding.rootView.
 */
class ThemeViewHolder(
    val adapter: WallpaperAdapter,
    val binding: CuratedThemeItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
