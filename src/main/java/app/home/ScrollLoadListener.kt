/*
 * Asks for the next page of CuratedFragment's current section when a downward scroll brings the
 * bottom of the content within 180 dp of the visible area.
 */
package app.home

import android.view.View
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment

/**
 * 滚动到底部自动加载下一页。
 */
class ScrollLoadListener(private val fragment: CuratedFragment) :
    View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Upward scrolls and horizontal-only changes are ignored.
        if (scrollY > oldScrollY) {
            // 判断是否接近底部（剩余≤180dp时触发加载）
            val child = fragment.binding!!.scrollView.getChildAt(0)
            if (child != null) {
                // 计算剩余可滚动距离：子视图高度 - 可视高度 - 当前滚动位置
                val bottom = child.bottom
                if (bottom - (fragment.binding!!.scrollView.height + scrollY) <= fragment.dpToPx(180)) {
                    val viewModel = fragment.viewModel
                    val section = viewModel.currentTab
                    // Skips the request while more items are already loading, while the section
                    // state is Loading, or when no pages remain. This keeps a burst of scroll
                    // events from starting duplicate loads.
                    if (!(section.loadingMore.value as Boolean) && section.hasMore && section.state.value !is UiState.Loading) {
                        viewModel.loadSection(section, false)
                    }
                }
            }
        }
    }
}
