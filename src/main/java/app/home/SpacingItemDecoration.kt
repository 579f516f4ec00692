/*
 * Adds item spacing for a two-column grid, with no top offset.
 */
package app.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
    private val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // Columns split the gap: with spacing 10, column 0 gets left 0 and right 5, and column 1
        // gets left 5 and right 0; with 11, the right of column 0 is 6.
        val column = position % 2
        outRect.left = spacing * column / 2
        outRect.right = spacing - spacing * (column + 1) / 2
        outRect.bottom = bottomSpacing
    }
}
