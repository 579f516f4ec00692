/*
 * Holds a banner row's views and its MediaAdapter; the row view is binding.root.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewModelLazy

class WallpaperViewHolder(
    val adapter: MediaAdapter,
    val binding: ViewModelLazy<*>
) : RecyclerView.ViewHolder(binding.root)
