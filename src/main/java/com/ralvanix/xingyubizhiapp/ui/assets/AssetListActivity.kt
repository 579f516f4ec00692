/*
 * Builds one screen that lists either wallpapers or themes in a two-column grid, with a title, an
 * item count and an empty view, while subclasses supply the texts and the suspend loaders.
 * onCreate inflates the binding, fills the texts, creates both adapters and then calls switchType,
 * which every tab tap also calls. switchType swaps the RecyclerView's adapter, restyles the two
 * tabs and launches a coroutine. That coroutine runs the matching loader and writes the result
 * into the adapter, the count and the empty view. assetType is the shared state that decides
 * whether a finished load may still touch the views.
 */
package com.ralvanix.xingyubizhiapp.ui.assets

import adapter.MediaAdapter
import adapter.WallpaperAdapter
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.AssetListBinding
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import kotlinx.coroutines.launch
import app.res.ColorRes
import app.res.DrawableRes
import androidx.recyclerview.widget.RecyclerView

/**
 * 资产类列表页基类：我的收藏、下载历史共用一份 UI
 * 和"壁纸/主题 切换 + 网格列表 + 空态"的逻辑，子类只提供数据源、标题和显隐行为。
 */
abstract class AssetListActivity : BaseActivity() {

    protected lateinit var binding: AssetListBinding
    private lateinit var wallpaperAdapter: WallpaperAdapter
    private lateinit var themeAdapter: MediaAdapter

    /**
     * Built when the instance is created, from the shared API service; subclasses call it from
     * their loaders.
     */
    protected val repository = WallpaperRepository(HttpClient.apiService)

    // 默认加类型
    private var assetType = "wallpaper"

    // 给子类用是否显示 壁纸/主题 切换行
    protected abstract fun shouldShowHeader(): Boolean

    // 页面标题
    protected abstract fun getPageTitle(): String

    // 空态文案
    protected abstract fun getEmptyMessage(): String

    // 加载壁纸/主题列表
    protected abstract suspend fun loadWallpapers(): Result<List<WallpaperItem>>
    protected abstract suspend fun loadThemes(): Result<List<ThemeItem>>

    companion object {
        // Example: a count of 0 gives "共 0 项" and shows the empty view, and a count of 12 gives "共
        // 12 项" and hides it.
        fun updateItemCount(activity: AssetListActivity, count: Int) {
            activity.binding.tvCount.text = "共 $count 项"
            activity.binding.emptyView.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the texts, listeners and switchType below touch it.
        binding = AssetListBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        binding.tvTitle.text = getPageTitle()
        binding.emptyView.text = getEmptyMessage()

        // Both adapters are lateinit and are read by switchType, so they must be created before
        // the call at the end of onCreate.
        wallpaperAdapter = WallpaperAdapter(
            itemClickCallback = { AppUtils.openWallpaperDetail(this, it) },    // 启动 壁纸详情
            likeClickCallback = {},
            mode = 1
        )
        themeAdapter = MediaAdapter(adapterType = 1,
            onItemClick = { AppUtils.openThemeDetail(this, it as ThemeItem) })    // 启动 主题详情
        (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(this, 2)

        binding.btnBack.setOnClickListener { finish() }

        // Hiding the row only hides the tabs, and the initial wallpaper load below still runs.
        binding.tabRow.visibility = if (shouldShowHeader()) View.VISIBLE else View.GONE
        binding.tabWallpaper.setOnClickListener { switchType("wallpaper") }
        binding.tabTheme.setOnClickListener { switchType("theme") }

        switchType("wallpaper")
    }

    fun switchType(type: String) {
        assetType = type

        (binding.recyclerView as RecyclerView).adapter = if (type == "theme") themeAdapter else wallpaperAdapter

        // Any type other than "wallpaper" or "theme" leaves both tabs unselected, yet it installs
        // the wallpaper adapter and loads wallpapers.
        binding.tabWallpaper.setBackgroundResource(if (type == "wallpaper") DrawableRes.bg_ranking_follow else DrawableRes.bg_ranking_followed)
        binding.tabTheme.setBackgroundResource(if (type == "theme") DrawableRes.bg_ranking_follow else DrawableRes.bg_ranking_followed)
        binding.tabWallpaper.setTextColor(getColor(if (type == "wallpaper") ColorRes.white else ColorRes.hm_text_hint))
        binding.tabTheme.setTextColor(getColor(if (type == "theme") ColorRes.white else ColorRes.hm_text_hint))

        // The adapter keeps its earlier items while loading, so they stay on screen until the new
        // list is submitted.
        binding.progressBar.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE

        // Earlier loads are not cancelled. A result that comes back after another tab was chosen
        // is dropped, since that tab's own load fills the list, count, empty view and progress.
        lifecycleScope.launch {
            if (assetType == "theme") {
                val result = loadThemes()
                if (assetType != type) return@launch
                result.onSuccess { items ->
                    themeAdapter.submitList(items)
                    updateItemCount(this@AssetListActivity, items.size)
                }
                // On failure the adapter's earlier items are kept, and only the count is blanked
                // and the empty message shown.
                result.onFailure {
                    binding.tvCount.text = ""
                    binding.emptyView.visibility = View.VISIBLE
                }
            } else {
                val result = loadWallpapers()
                if (assetType != type) return@launch
                result.onSuccess { items ->
                    wallpaperAdapter.submitList(items)
                    updateItemCount(this@AssetListActivity, items.size)
                }
                result.onFailure {
                    binding.tvCount.text = ""
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
            // Repeated taps on the same tab each start a load that passes the check. The last load
            // to finish sets the list, and the first one to finish already hides the progress bar.
            binding.progressBar.visibility = View.GONE
        }
    }
}
