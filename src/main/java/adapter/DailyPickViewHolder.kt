/*
 * Holds one daily-pick card, using the tagged binding's first element as the row's view.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.bind.TaggedHolder
import android.view.View

class DailyPickViewHolder(
    private val adapter: DailyPicksAdapter,
    val binding: TaggedHolder
) : RecyclerView.ViewHolder(binding.first as View) {

}
