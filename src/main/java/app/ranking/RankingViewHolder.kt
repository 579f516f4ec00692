/*
 * Holds a row's binding together with its adapter, so click handlers can reach onFollowClick.
 */
package app.ranking

import androidx.recyclerview.widget.RecyclerView
import app.binding.CuratedThemeItemBinding

class RankingViewHolder(
    val adapter: RankingAdapter,
    val binding: CuratedThemeItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
