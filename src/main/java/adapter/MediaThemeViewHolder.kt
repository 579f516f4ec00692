/*
 * Holds one curated-theme row, using the binding's rootView as the row's item view.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.CuratedThemeItemBinding

class MediaThemeViewHolder(
    val adapter: MediaAdapter,
    val binding: CuratedThemeItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
