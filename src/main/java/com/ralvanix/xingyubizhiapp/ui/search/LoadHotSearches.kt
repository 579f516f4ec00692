/*
 * Reads the repository's statistics and publishes their hot categories to the view model, using an
 * empty list when the statistics have none; a failed call changes nothing.
 */
package com.ralvanix.xingyubizhiapp.ui.search

import app.search.listeners.SearchViewModel

internal suspend fun loadHotSearches(viewModel: SearchViewModel) {
    viewModel.repository.getStatistics().onSuccess { stats ->
        viewModel.hotSearches.value = stats.hotCategories ?: emptyList()
    }
}
