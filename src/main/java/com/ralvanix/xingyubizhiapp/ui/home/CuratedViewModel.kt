package com.ralvanix.xingyubizhiapp.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import app.home.SectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CuratedViewModel : ViewModel() {
    private val repository = WallpaperRepository(HttpClient.apiService)

    // 主题
    val themeTab = SectionState("themes")

    val animeTab = SectionState("anime")
    val sceneryTab = SectionState("scenery")
    val hotTab = SectionState("hot")

    /**
     * Any unknown category resolves to the themes tab, the same rule as getTabByName.
     */
    val currentTab: SectionState
        get() = when (_selectedCategory.value) {
            "anime" -> animeTab
            "scenery" -> sceneryTab
            "hot" -> hotTab
            else -> themeTab
        }

    fun getTabByName(name: String): SectionState {
        return when(name) {
            "anime" -> animeTab
            "scenery" -> sceneryTab
            "hot" -> hotTab
            else -> themeTab
        }
    }

    private val _selectedCategory = MutableStateFlow("themes")
    val selectedCategory: StateFlow<String> = _selectedCategory.asStateFlow()
    private val _refreshing = MutableStateFlow(true)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()

    /**
     * Incremented on every load in any section, so it is shared by all tabs.
     */
    private var loadRequestId = 0

    fun selectCategory(key: String) {
        if (_selectedCategory.value == key) return
        _selectedCategory.value = key
        val tab = currentTab
        // Loads a tab only on its first visit, when it is empty and idle. Tabs that are loaded or
        // in error are left as they are.
        if (tab.content.value.isEmpty() && tab.state.value is UiState.Idle) {
            loadSection(tab, true)
        }
    }


    fun loadSection(section: SectionState, refresh: Boolean) {
        // A refresh resets paging and clears content before the request, so the UI shows Loading
        // instead of stale items.
        val requestId = ++loadRequestId
        if (refresh) {
            section.page = 1; section.hasMore = true
            section.content.value = emptyList()
            section.state.value = UiState.Loading
        } else { section.loadingMore.value = true }

        viewModelScope.launch {
            requestSection(section, requestId, refresh)
        }
    }

    private suspend fun requestSection(section: SectionState, requestId: Int, isRefresh: Boolean) {
        val result = when (section.name) {
            "themes" -> repository.getThemesPaged(section.page, section.pageSize, category = null)
            "anime" -> repository.getCharacters(section.page, section.pageSize)
            "scenery" -> repository.getSceneryCharacters(section.page, section.pageSize)
            "hot" -> repository.getHotWallpapers(section.page, section.pageSize)
            else -> repository.getThemesPaged(section.page, section.pageSize, category = null)
        }

        // Drops this result if any other load has started since, because all sections share the
        // same counter.
        if (requestId != loadRequestId) return

        result.onSuccess { data ->
            val newData = data.list
            section.content.value = if (isRefresh) newData else section.content.value + newData
            // A short page ends paging. For example, with pageSize 20, a page of 12 items sets
            // hasMore to false.
            section.hasMore = newData.size >= section.pageSize
            // Load-more keeps the section's current state.
            section.state.value = if (isRefresh) UiState.Success(Unit) else section.state.value
            if (isRefresh) {
                // Subcategories are fetched only after a successful refresh. "hot" always gets an
                // empty list.
                loadSubCategories(section) {
                    when (section.name) {
                        "themes"  -> repository.getThemeCategories()
                        "anime"   -> repository.getCharacterCategories()
                        "scenery" -> repository.getSceneryCategories()
                        "hot"     -> Result.success(emptyList())
                        else      -> repository.getThemeCategories()
                    }
                }
            }
        }.onFailure {
            // A load-more failure leaves both state and content unchanged.
            if (isRefresh) section.state.value = UiState.Error(it.message ?: "加载失败")
        }
    }

    private suspend fun loadSubCategories(section: SectionState, fetcher: suspend () -> Result<List<com.ralvanix.xingyubizhiapp.bean.response.CategoryItem>>) {
        // On failure, subcategories are cleared rather than left stale.
        fetcher().onSuccess { section.updateSubCategories(it) }
            .onFailure { section.updateSubCategories(emptyList()) }
    }
}
