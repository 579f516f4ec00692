/*
 * Tells ListAdapter that two authors are the same row when their ids match, and that the row is
 * unchanged when Author's equals holds.
 */
package app.ranking

import androidx.recyclerview.widget.DiffUtil
import com.ralvanix.xingyubizhiapp.bean.response.Author

object AuthorDiffCallback : DiffUtil.ItemCallback<Author>() {
    override fun areItemsTheSame(oldItem: Author, newItem: Author): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Author, newItem: Author): Boolean = oldItem == newItem
}
