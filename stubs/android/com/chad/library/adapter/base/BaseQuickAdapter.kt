// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by the registry): only
// its load-more listener, which the hhlib code implements.
package com.chad.library.adapter.base

abstract class BaseQuickAdapter {
    fun interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }
}
