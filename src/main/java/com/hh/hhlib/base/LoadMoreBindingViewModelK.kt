/*
 * Tracks the page number and delegates each request to the subclass's loadPage, with refresh
 * restarting at 1.
 */
package com.hh.hhlib.base

import androidx.lifecycle.ViewModel

/**
 * 分页列表的 ViewModel：runTask 从第一页重新加载，requestLoadMore 加载下一页
 */
abstract class LoadMoreBindingViewModelK : ViewModel() {
    var page = 1
        private set

    /** 加载第 page 页 */
    protected abstract fun loadPage(page: Int)

    fun refresh() {
        page = 1
        loadPage(page)
    }

    fun loadMore() {
        // Advanced whatever loadPage does, so two calls from page 1 request 2, then 3.
        page++
        loadPage(page)
    }

    companion object {
        @JvmStatic
        fun runTask(viewModel: LoadMoreBindingViewModelK) = viewModel.refresh()

        @JvmStatic
        fun requestLoadMore(viewModel: LoadMoreBindingViewModelK) = viewModel.loadMore()
    }
}
