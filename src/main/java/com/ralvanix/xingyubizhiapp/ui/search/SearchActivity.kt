/*
 * onCreate builds the binding from the search layout, attaches SearchClickListener in modes 0 and
 * 1 and the editor action listener, observes only the result LiveData that matches the type, and
 * launches loadHotSearches. performSearch stores the keyword and launches search; SearchViewModel
 * updates then reach the observers, which redraw the results, hot chips, progress bar and error
 * toasts. Keywords are saved per type in the search_history preferences and shown as closable
 * chips.
 */
package com.ralvanix.xingyubizhiapp.ui.search

import adapter.ItemClickHandler
import adapter.MediaAdapter
import adapter.WallpaperAdapter
import android.content.Context
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperItemBinding
import app.binding.requiredView
import app.res.IdRes
import app.res.LayoutRes
import app.search.listeners.SearchClickListener
import app.search.listeners.SearchEditorActionListener
import app.search.listeners.SearchViewModel
import app.search.listeners.TagRemoveListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import kotlinx.coroutines.launch

/**
 * 搜索页：壁纸搜索，或 search_type 为 "theme" 时的主题搜索；热门搜索与搜索历史以标签显示。
 * binding 用 WallpaperItemBinding 的搜索布局构造：tvResolution 是输入框，ivImage 是历史标签组，
 * dynamicTag 是热门标签组，tvLikeIcon 是空结果提示，llLike 是进度条，tvTitle 是结果列表。
 */
class SearchActivity : BaseActivity() {

    lateinit var binding: WallpaperItemBinding
    val viewModel: SearchViewModel by viewModels()
    /**
     * lazy because getSharedPreferences needs an attached Context, which is not yet there when
     * fields initialise; each use reads preferences.value.
     */
    val preferences = lazy { getSharedPreferences("search_history", Context.MODE_PRIVATE) }
    /**
     * A missing extra gives wallpaper, and any value but theme takes the wallpaper branch.
     */
    private val searchType by lazy { intent.getStringExtra("search_type") ?: "wallpaper" }

    /**
     * One key per type, e.g. history_theme, so the two searches keep separate histories.
     */
    fun historyKey(): String = "history_$searchType"

    /**
     * Kept as a string set, so each term appears once and the order returned is the set's, not the
     * search order.
     */
    fun loadHistory(): List<String> = preferences.value.getStringSet(historyKey(), emptySet()).orEmpty().toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(LayoutRes.activity_search, null, false)
        // Positional arguments: each search view lands in the slot the class comment names, so
        // reordering changes what every later binding access reaches.
        binding = WallpaperItemBinding(
            root as LinearLayout, root.requiredView<ImageButton>(IdRes.btnBack), root.requiredView<TextView>(IdRes.btnSearch),
            root.requiredView<TextView>(IdRes.emptyView), root.requiredView<EditText>(IdRes.etKeyword), root.requiredView<ChipGroup>(IdRes.historyGroup),
            root.requiredView<ChipGroup>(IdRes.hotGroup), root.requiredView<ScrollView>(IdRes.introScroll), root.requiredView<ProgressBar>(IdRes.progressBar),
            root.requiredView<RecyclerView>(IdRes.recyclerView)
        )
        setContentView(root)

        binding.rootView.setOnClickListener(SearchClickListener(this, 0))
        binding.tvDownloads.setOnClickListener(SearchClickListener(this, 1))
        (binding.tvResolution as EditText).setOnEditorActionListener(SearchEditorActionListener(this))

        val results = binding.tvTitle as RecyclerView
        results.layoutManager = GridLayoutManager(this, 2)
        if (searchType == "theme") {
            // The cast relies on themesLiveData being the only source submitted to this adapter.
            val adapter = MediaAdapter(1) { AppUtils.openThemeDetail(this, it as ThemeItem) }
            results.adapter = adapter
            // Visibility is set from the new size before submitting, so an empty result shows the
            // prompt instead of the grid.
            viewModel.themesLiveData.observe(this) { showResults(it.size); adapter.submitList(it) }
        } else {
            val adapter = WallpaperAdapter({ AppUtils.openWallpaperDetail(this, it) }, { AppUtils.openWallpaperDetail(this, it) }, 1)
            results.adapter = adapter
            viewModel.wallpapersLiveData.observe(this) { showResults(it.size); adapter.submitList(it) }
        }
        viewModel.hotSearches.observe(this) { terms ->
            val group = binding.dynamicTag as ChipGroup
            // Cleared first so a new hot list replaces the old chips instead of adding to them.
            group.removeAllViews()
            terms.forEach { term ->
                group.addView(Chip(this).apply {
                    text = term
                    setOnClickListener(ItemClickHandler(6, this@SearchActivity, term))
                })
            }
        }
        // Every state but Loading hides the progress bar; Error also toasts its message.
        viewModel.uiState.observe(this) { state ->
            binding.llLike.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
            if (state is UiState.Error) AppUtils.showToast(this, state.message)
        }

        renderHistory()
        // lifecycleScope cancels this when the activity is destroyed.
        lifecycleScope.launch { loadHotSearches(viewModel) }
    }

    fun performSearch() {
        // Trimmed, so "  sky " is saved and searched as "sky".
        val keyword = (binding.tvResolution as EditText).text.toString().trim()
        // An empty keyword still searches but is not kept in the history.
        if (keyword.isNotEmpty()) {
            val history = loadHistory().filter { it != keyword } + keyword
            preferences.value.edit().putStringSet(historyKey(), history.toSet()).apply()
            renderHistory()
        }
        // Posted before the coroutine starts, so the progress bar shows at once.
        viewModel.uiState.value = UiState.Loading
        lifecycleScope.launch { search(viewModel, searchType, keyword) }
    }

    private fun showResults(count: Int) {
        binding.tvTitle.visibility = if (count == 0) View.GONE else View.VISIBLE
        binding.tvLikeIcon.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    private fun renderHistory() {
        val group = binding.ivImage as ChipGroup
        // Rebuilt from preferences on every call, so the chips match what is stored.
        group.removeAllViews()
        loadHistory().forEach { term ->
            val chip = Chip(this)
            chip.text = term
            chip.isCloseIconVisible = true
            chip.setOnClickListener(ItemClickHandler(6, this, term))
            chip.setOnCloseIconClickListener(TagRemoveListener(this, term, group, chip))
            group.addView(chip)
        }
    }
}
