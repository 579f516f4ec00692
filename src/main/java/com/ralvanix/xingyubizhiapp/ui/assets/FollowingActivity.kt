/*
 * Shows the creators the user follows and lets the user unfollow them from this list. onCreate
 * inflates the layout, fills in the title, empty text and back button, and builds the adapter
 * before loading, because the load submits its results to that adapter. The list is fetched once,
 * and after that each unfollow edits the adapter's current list locally instead of reloading.
 */
package com.ralvanix.xingyubizhiapp.ui.assets

import app.ranking.RankingAdapter
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import kotlinx.coroutines.launch
import app.click.assets.NavigationClickListener
import app.binding.AssetListBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 我的关注页面
 *
 * 查看用户关注的创作者列表
 *
 * 功能：
 * - 查看关注的创作者
 * - 取消关注操作
 */
class FollowingActivity : BaseActivity() {

    private lateinit var binding: AssetListBinding
    private val repository = WallpaperRepository(HttpClient.apiService)

    private lateinit var adapter: RankingAdapter

    companion object {
        private const val START_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AssetListBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        setupUI()
        setupRecyclerView()
        loadFollowing()
    }

    private fun setupUI() {
        binding.tvTitle.text = "我的关注"
        binding.emptyView.text = "还没有关注创作者"
        binding.btnBack.setOnClickListener(NavigationClickListener(this, 0))
    }

    private fun setupRecyclerView() {
        // The row callback launches in lifecycleScope, so a pending follow request is cancelled if
        // the activity is destroyed.
        adapter = RankingAdapter { author ->
            lifecycleScope.launch {
                val result = repository.followAuthor(author.id)
                result.onSuccess { isFollowing ->
                    // 取消关注后从列表中移除该创作者
                    if (!isFollowing) {
                        // Filtering currentList by id removes the row without another request,
                        // while a true flag leaves the list unchanged.
                        adapter.submitList(adapter.currentList.filter { it.id != author.id })
                    }
                }.onFailure {
                    AppUtils.showToast(this@FollowingActivity, "操作失败，请重试")
                }
            }
        }
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.recyclerView as RecyclerView).adapter = adapter
    }

    private fun loadFollowing() {
        binding.progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            val result = repository.getFollowingList()
            // Every loaded author is copied with isFollowed set to true, so every row shows as
            // followed whatever the response held.
            result.onSuccess { authors ->
                adapter.submitList(authors.map { it.copy(isFollowed = true) })
                binding.tvCount.text = "共 ${authors.size} 位创作者"
                binding.emptyView.visibility = if (authors.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure {
                binding.emptyView.visibility = View.VISIBLE
                AppUtils.showToast(this@FollowingActivity, "加载失败，请重试")
            }
            // This runs after either branch, so the spinner is hidden on both success and failure.
            binding.progressBar.visibility = View.GONE
        }
    }
}
