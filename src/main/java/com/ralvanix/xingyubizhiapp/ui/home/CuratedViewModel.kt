/*
 * Keeps four paged list sections, keyed "themes", "anime", "scenery" and "hot", and a state flow
 * naming the selected one. Selecting a key switches currentTab and loads that section only the
 * first time it is shown. loadSection resets paging for a refresh or raises loadingMore for a page
 * append, stamps a request id from a counter shared by the whole view model onto the section, and
 * starts a coroutine. requestSection fetches pages of 20 and drops stale results by id. It then
 * replaces or appends content, and after a successful refresh it reloads the section's
 * sub-categories and bumps categoryFlow.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import app.home.SectionState
import app.home.SubCategory
import app.home.ListItem
import app.home.ThemeRow
import app.home.WallpaperRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CuratedViewModel : ViewModel() {
    internal val repository = WallpaperRepository(HttpClient.apiService)

    // 主题
    val themeTab = SectionState("themes")

    val animeTab = SectionState("anime")
    val sceneryTab = SectionState("scenery")
    val hotTab = SectionState("hot")

    /**
     * Any key but the three listed, "themes" included, resolves to themeTab, so an unknown key
     * falls back to themes.
     */
    val currentTab: SectionState
        get() = when (_selectedCategory.value) {
            "anime" -> animeTab
            "scenery" -> sceneryTab
            "hot" -> hotTab
            else -> themeTab
        }

    /**
     * Uses the same mapping as currentTab but for any name, e.g. getTabByName("x") returns
     * themeTab.
     */
    fun getTabByName(name: String): SectionState {
        return when(name) {
            "anime" -> animeTab
            "scenery" -> sceneryTab
            "hot" -> hotTab
            else -> themeTab
        }
    }

    /**
     * Starts at "themes", so currentTab is themeTab before any selection.
     */
    private val _selectedCategory = MutableStateFlow("themes")
    val selectedCategory: StateFlow<String> = _selectedCategory.asStateFlow()
    val refreshing = MutableStateFlow(true)

    /**
     * Bumped whenever a section's sub-categories change, so the fragment rebuilds the sub-tab row.
     */
    val categoryFlow = MutableStateFlow(0)

    /** 精选页顶部的会员横幅是否显示 */
    val showVipBanner = MutableStateFlow(true)

    /**
     * One counter serves every section, so each load gets an id no other load in this view model
     * has used.
     */
    internal var loadRequestId = 0

    fun selectCategory(key: String) {
        // Picking the already selected key returns here and does not reload.
        if (_selectedCategory.value == key) return
        _selectedCategory.value = key
        val tab = currentTab
        // Loads only a section that is both empty and Idle; a section that already has data or is
        // in Error keeps its state when the user switches back to it.
        if (tab.content.value.isEmpty() && tab.state.value is UiState.Idle) {
            loadSection(tab, true)
        }
    }


    fun loadSection(section: SectionState, refresh: Boolean) {
        // Pre-increment: with the counter at 3 this load becomes request 4, and a pending result
        // for this section still carrying 3 is discarded.
        val requestId = ++loadRequestId
        section.requestId = requestId
        // A refresh restarts at page 1 and clears the list so the Loading state shows; a load-more
        // only raises loadingMore and keeps the current list.
        if (refresh) {
            section.page = 1; section.hasMore = true
            section.content.value = emptyList()
            section.state.value = UiState.Loading
        } else { section.loadingMore.value = true }

        viewModelScope.launch {
            loadPage(section, requestId, refresh)
        }
    }

    private suspend fun requestSection(section: SectionState, requestId: Int, isRefresh: Boolean) {
        // Every branch asks for 20 items and wraps them as ListItem rows; an unknown key gets the
        // theme list.
        val result: Result<List<ListItem>> = when (section.key) {
            "themes" -> repository.getThemeList(null, section.page, 20).map { it.map(::ThemeRow) }
            "anime" -> repository.getCuratedWallpapers("anime", section.page, 20).map { it.map(::WallpaperRow) }
            "scenery" -> repository.getCuratedWallpapers("scenery", section.page, 20).map { it.map(::WallpaperRow) }
            "hot" -> repository.getCuratedWallpapers("hot", section.page, 20).map { it.map(::WallpaperRow) }
            else -> repository.getThemeList(null, section.page, 20).map { it.map(::ThemeRow) }
        }

        // Drops this result only if a newer load of this same section has started since.
        if (requestId != section.requestId) return

        result.onSuccess { data ->
            val newData = data
            // A refresh replaces the list; a load-more with 40 items shown and 20 new yields 60.
            section.content.value = if (isRefresh) newData else section.content.value + newData
            // A short page ends paging, e.g. 13 items sets hasMore false; exactly 20 keeps it true
            // even if the next page turns out empty.
            section.hasMore = newData.size >= 20
            // The page advances only on success, so a failed load-more retries the same page.
            section.page++
            section.state.value = if (isRefresh) UiState.Success(Unit) else section.state.value
            if (isRefresh) {
                // Sub-categories are refetched only on refresh; "hot" always gets an empty list.
                loadSubCategories(section) {
                    when (section.key) {
                        "themes"  -> repository.getThemeCategories()
                        "anime"   -> repository.getAnimeSubCategories()
                        "scenery" -> repository.getScenerySubCategories()
                        "hot"     -> Result.success(emptyList())
                        else      -> repository.getThemeCategories()
                    }
                }
            }
        }.onFailure {
            // A failed load-more leaves state and content as they were.
            if (isRefresh) section.state.value = UiState.Error(it.message ?: "加载失败")
        }
        // Runs after both success and failure, but not when a stale result returned early above.
        section.loadingMore.value = false
    }

    /**
     * On failure the sub-categories are cleared instead of kept, and categoryFlow is bumped in
     * both cases so the sub-tab row always rebuilds.
     */
    internal suspend fun loadSubCategories(section: SectionState, fetcher: suspend () -> Result<List<SubCategory>>) {
        fetcher().onSuccess { section.updateSubCategories(it) }
            .onFailure { section.updateSubCategories(emptyList()) }
        categoryFlow.value++
    }
}
