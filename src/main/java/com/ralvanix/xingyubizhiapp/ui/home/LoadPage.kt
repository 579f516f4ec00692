/*
 * Fetches one 20-item page for a section chosen by its key, maps it to theme or wallpaper rows
 * and, unless a newer request superseded it, replaces or appends the section's content and
 * advances its page.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import app.home.SectionState
import app.home.ThemeRow
import app.home.WallpaperRow
import com.ralvanix.xingyubizhiapp.bean.UiState

internal suspend fun CuratedViewModel.loadPage(filterState: SectionState, generation: Int, refresh: Boolean) {
    val category = filterState.key
    // The hot section queries with the theme tab's selection and keeps only the first 10 items.
    val result = when (category) {
        "hot" -> repository.getThemeList(themeTab.selectedSubCategory, filterState.page, 20)
            .map { it.take(10).map(::ThemeRow) }
        "scenery" -> repository.getSceneryWallpapers(filterState.selectedSubCategory, filterState.page, 20)
            .map { page -> page.map(::WallpaperRow) }
        "anime" -> repository.getAnimeWallpapers(filterState.selectedSubCategory, filterState.page, 20)
            .map { page -> page.map(::WallpaperRow) }
        else -> {
            val key = filterState.selectedSubCategory
            repository.getThemeList(key, filterState.page, 20).map { page -> page.map(::ThemeRow) }
        }
    }
    // A newer request for this section has started since this one; drop the stale result.
    if (generation != filterState.requestId) return
    result.onSuccess { items ->
        filterState.content.value = if (refresh) items else filterState.content.value + items
        // For example, 20 items means more may follow and 13 ends paging; for hot this is always
        // false.
        filterState.hasMore = items.size >= 20 && category != "hot"
        filterState.page++
        filterState.state.value = UiState.Success(Unit)
    }.onFailure { error ->
        if (refresh) {
            // A failed append leaves the existing content and state as they were.
            filterState.state.value = UiState.Error(error.message ?: "加载失败")
        }
    }
    // Skipped when the result is stale.
    filterState.loadingMore.value = false
}
