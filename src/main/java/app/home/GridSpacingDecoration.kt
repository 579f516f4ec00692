/*
 * Splits a two-column grid's spacing into halves on the inner edges and adds a full spacing below
 * every item. With spacing 16, left-column items get left 0 and right 8, and right-column items
 * get left 8 and right 0.
 */
package app.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 实现网格布局的间距设置
        // 1. 获取当前项的位置
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps its offsets unset.
        if (position == RecyclerView.NO_POSITION) return
        // 2. 计算当前项在行中的列序列（0为左列，1为右列）
        val column = position % 2// 列序列：偶数为左列，奇数为右列
        outRect.left = column * spacing / 2
        outRect.right = spacing - (column + 1) * spacing / 2
        // No top offset is set, so vertical gaps come only from each item's bottom spacing.
        outRect.bottom = spacing
    }
}
