/*
 * Holds the WallpaperItemBinding of one wallpaper cell and offers a count formatter that shortens
 * numbers with a one-decimal suffix.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperItemBinding

class WallpaperItemViewHolder(
    private val adapter: WallpaperAdapter,
    val binding: WallpaperItemBinding
) : RecyclerView.ViewHolder(binding.rootView) {
    companion object {
        /**
         * Uses the same thresholds as WallpaperAdapter.formatCount, which the plain-list bind
         * relies on. For example, 25000 gives "2.5w".
         */
        fun formatCount(count: Int): String {
            return when {
                // Tested before 1000 so large counts take w; 1500 gives "1.5k" and 999 stays
                // "999".
                count >= 10000 -> "%.1fw".format(count / 10000.0)
                count >= 1000 -> "%.1fk".format(count / 1000.0)
                else -> count.toString()
            }
        }
    }
}
