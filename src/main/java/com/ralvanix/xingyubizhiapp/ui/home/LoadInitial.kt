/*
 * Launches subcategory loads for the theme, anime and scenery tabs, gives each tab a one-label
 * default if its list is empty, selects each tab's first subcategory and refreshes the current
 * section.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CuratedViewModel.loadInitial(scope: CoroutineScope) {
    refreshing.value = true
    // The three launches are not awaited, so the lines below read each tab's list as it stands
    // when they run.
    scope.launch { loadSubCategories(themeTab) { repository.getThemeCategories() } }
    scope.launch { loadSubCategories(animeTab) { repository.getAnimeSubCategories() } }
    scope.launch { loadSubCategories(sceneryTab) { repository.getScenerySubCategories() } }
    themeTab.setSubCategories(themeTab.subCategories.ifEmpty { listOf("精选") })
    val animeSubs = animeTab.subCategories
    animeTab.setSubCategories(animeSubs.ifEmpty { listOf("全部") })
    val scenerySubs = sceneryTab.subCategories
    sceneryTab.setSubCategories(scenerySubs.ifEmpty { listOf("全部") })
    // The hot tab has no subcategories of its own.
    hotTab.setSubCategories(emptyList())
    themeTab.selectedSubCategory = themeTab.subCategories.firstOrNull() ?: "精选"
    animeTab.selectedSubCategory = animeTab.subCategories.firstOrNull() ?: "全部"
    sceneryTab.selectedSubCategory = sceneryTab.subCategories.firstOrNull() ?: "全部"
    refreshing.value = false
    loadSection(currentTab, refresh = true)
}
