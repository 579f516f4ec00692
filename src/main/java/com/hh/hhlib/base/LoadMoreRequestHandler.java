/*
 * Bridges one view model to two callbacks: running this as a Task calls the view model's static
 * runTask, and a load-more request from the adapter calls its static requestLoadMore, both with
 * the same held instance.
 */
package com.hh.hhlib.base;

import task.Task;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class LoadMoreRequestHandler implements Task, BaseQuickAdapter.RequestLoadMoreListener {
  public final LoadMoreBindingViewModelK viewModel;

  public LoadMoreRequestHandler(LoadMoreBindingViewModelK viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void run() {
    LoadMoreBindingViewModelK.runTask(viewModel);
  }

  @Override
  public void onLoadMoreRequested() {
    LoadMoreBindingViewModelK.requestLoadMore(viewModel);
  }
}
