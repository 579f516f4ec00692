/*
 * Starts the discover page's next-page load when its scroll view moves down to within 200 px of
 * the bottom. It reads the fragment's binding and view model directly, checks loadingMore and
 * hasMore, then marks loading and advances page before calling loadMore.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import android.view.View

/**
 * 发现页滚动监听器
 */
class DiscoverScrollListener(
    private val fragment: DiscoverFragment
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        with(fragment) {
            // 向下滚动，预加载
            if (scrollY - oldScrollY > 0) {
                // The bottom of the last child is taken as the full content height.
                val contentHeight = binding.scrollView.getChildAt(binding.scrollView.childCount - 1).bottom
                val screenHeight = binding.scrollView.height
                val scrollPos = binding.scrollView.scrollY
                // E.g. content 3000, view height 1000, scroll 1850 gives diff 150, which triggers
                // a load.
                val diff = contentHeight - (screenHeight + scrollPos)

                // 距离底部200px时触发加载
                if (diff <= 200) {
                    fragment.viewModel.apply {
                        val isLoading = loadingMore.value == true
                        if (!isLoading && hasMore) {
                            // Set before the call so scroll events that arrive during the request
                            // see the flag and do not start a second load.
                            loadingMore.value = true
                            page++
                            // loadMore appends the page and clears loadingMore after both
                            // success and failure.
                            loadMore()
                        }
                    }
                }
            }
        }
    }
}
