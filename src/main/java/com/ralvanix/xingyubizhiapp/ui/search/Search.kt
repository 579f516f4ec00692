/*
 * Runs a first-page search and writes the results and a Success or Error state into the view
 * model. A type of "theme" searches themes, and any other type searches wallpapers. An empty
 * result is swapped for a six-item fallback (the first theme list page or random wallpapers),
 * which is itself empty if that fallback call fails. A failed search stores its error message, or
 * a default text when the message is null, and leaves the old list in place.
 */
package com.ralvanix.xingyubizhiapp.ui.search

import com.ralvanix.xingyubizhiapp.bean.UiState
import app.search.listeners.SearchViewModel

internal suspend fun search(viewModel: SearchViewModel, type: String, keyword: String) {
    if (type == "theme") {
        viewModel.repository.searchThemes(keyword, 1).onSuccess { list ->
            viewModel.themesLiveData.value = if (list.isEmpty()) {
                // The fallback's own failure is swallowed by getOrNull, so the search still ends
                // in Success with an empty list.
                viewModel.repository.getThemeList(null, 1, 6).getOrNull() ?: emptyList()
            } else {
                list
            }
            viewModel.uiState.value = UiState.Success(Unit)
        }.onFailure {
            viewModel.uiState.value = UiState.Error(it.message ?: "搜索失败")
        }
        // Without this return a theme search would also run the wallpaper search below and
        // overwrite uiState.
        return
    }

    val result = viewModel.repository.search(keyword, 1)
    result.onSuccess { list ->
        viewModel.wallpapersLiveData.value = if (list.isEmpty()) {
            viewModel.repository.getRandomWallpapers(6).getOrNull() ?: emptyList()
        } else {
            list
        }
        viewModel.uiState.value = UiState.Success(Unit)
    }.onFailure {
        viewModel.uiState.value = UiState.Error(it.message ?: "搜索失败")
    }
}
