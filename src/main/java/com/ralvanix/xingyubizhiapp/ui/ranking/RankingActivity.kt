/*
 * Shows a list of authors from RankingViewModel and lets the user toggle following an author from
 * each row. onCreate builds the binding by hand and routes the adapter's row callback straight to
 * viewModel.toggleFollow. It then observes two LiveData streams: the author list feeds the adapter
 * and switches an empty-state label, and the UI state drives a progress bar and error toasts. The
 * load is started last.
 */
package com.ralvanix.xingyubizhiapp.ui.ranking

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityRankingBinding
import app.ranking.RankingAdapter
import app.ranking.RankingViewModel
import app.res.IdRes
import app.res.LayoutRes
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.bean.UiState

class RankingActivity : BaseActivity() {

    private lateinit var binding: ActivityRankingBinding
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes that
     * recreate the activity.
     */
    private val viewModel: RankingViewModel by viewModels()
    private lateinit var adapter: RankingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(LayoutRes.activity_ranking, null, false)
        // A missing required view throws with its resource name instead of leaving a null binding
        // field.
        val btnBack = ViewBindings.findChildViewById<View>(root, IdRes.btnBack) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdRes.btnBack))
        val emptyView = ViewBindings.findChildViewById<View>(root, IdRes.emptyView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdRes.emptyView))
        val progressBar = ViewBindings.findChildViewById<View>(root, IdRes.progressBar) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdRes.progressBar))
        val recyclerView = ViewBindings.findChildViewById<View>(root, IdRes.recyclerView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(IdRes.recyclerView))
        binding = ActivityRankingBinding(root as LinearLayout, btnBack, emptyView, progressBar, recyclerView)
        setContentView(root)

        // 初始化适配器
        adapter = RankingAdapter { author ->
            viewModel.toggleFollow(author)
        }

        // 返回按钮
        (binding.btnBack as ImageButton).setOnClickListener {
            // Back simply closes the screen and returns no result.
            finish()
        }

        // 设置 RecyclerView
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.recyclerView as RecyclerView).adapter = adapter

        // 观察作者数据
        viewModel.authors.observe(this) { authors ->
            adapter.submitList(authors)
            // 空状态处理
            if (authors.isEmpty()) {
                (binding.emptyView as TextView).visibility = View.VISIBLE
            } else {
                (binding.emptyView as TextView).visibility = View.GONE
            }
        }

        // 观察状态
        viewModel.state.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    (binding.progressBar as ProgressBar).visibility = View.VISIBLE
                }
                is UiState.Error -> {
                    (binding.progressBar as ProgressBar).visibility = View.GONE
                    // An error hides the progress bar before toasting its message, and any state
                    // other than Loading or Error also hides it. The empty label depends only on
                    // the author list, so an empty list shows it whatever the state is.
                    AppUtils.showToast(this, state.message)
                }
                else -> (binding.progressBar as ProgressBar).visibility = View.GONE
            }
        }

        // This is called on every onCreate, after both observers are registered. A recreated
        // activity therefore asks the surviving ViewModel to load again.
        viewModel.load()
    }
}
