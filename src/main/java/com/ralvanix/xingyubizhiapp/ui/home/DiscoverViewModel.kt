/*
 * Drives the discover screen by fetching data from WallpaperRepository and publishing it through
 * LiveData fields that observers read. loadCategories fills the tab list. selectCategory turns the
 * chosen tab into categoryName and reloads through loadWallpapers, which calls the recommend
 * endpoint when categoryName is null or empty and the paged list endpoint otherwise. loadMore
 * makes the same choice but appends to categories, with page and hasMore as the paging state they
 * share. Banner and daily-pick loads fill their own fields, and most failures here are only
 * logged.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.bean.response.CategoryItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import kotlinx.coroutines.launch

/**
 * 发现 Fragment ViewModel
 */
class DiscoverViewModel : ViewModel() {

    val repository = WallpaperRepository(HttpClient.apiService)

    /**
     * A null or empty value selects the recommend endpoint in loadWallpapers and loadMore.
     */
    var categoryName: String? = null

    /**
     * Holds the category tabs. After a successful load, the synthetic recommend entry is always
     * first.
     */
    val wallpapers = MutableLiveData<List<CategoryItem>>()
    /**
     * Holds the wallpaper grid. loadWallpapers replaces it and loadMore extends it.
     */
    val categories = MutableLiveData<List<WallpaperItem>>()
    val subCategories = MutableLiveData<List<WallpaperItem>>()
    var selectedSubCategory = MutableLiveData<List<WallpaperItem>>()
    val loading = MutableLiveData<Boolean>()
    val loadingMore = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<UiState<Unit>>()
    /**
     * A reset load sets this back to 1, and a failed loadMore lowers it by one. No method here
     * raises it.
     */
    var page = 1
    var hasMore = true
    val pageSize = 20

    fun loadCategories() = viewModelScope.launch {
        Log.d("DiscoverViewModel", "loadCategories: 开始加载分类")
        repository.getCategories()
            .onSuccess {
                Log.d("DiscoverViewModel", "loadCategories: 成功, 数据量=${it.size}")
                val recommendItem =
                    CategoryItem(0, "", "推荐", 1, 0)
                // On failure this value is left as it was, so existing tabs stay visible.
                wallpapers.value = listOf(recommendItem) + it
            }
            .onFailure {
                Log.e("DiscoverViewModel", "loadCategories: 失败, error=${it.message}")
            }
    }

    fun loadWallpapers(reset: Boolean) {
        if (reset) {
            page = 1
            hasMore = true
        }
        // Set before the coroutine starts so observers see the loading state at once.
        loading.value = true
        uiState.value = UiState.Loading

        viewModelScope.launch {
            Log.d("DiscoverViewModel", "loadWallpapers: page=$page, category=$categoryName")
            // For example, categoryName "风景" on page 2 calls getWallpaperList("风景", 2, 20). Null
            // calls getRecommendWallpapers, which takes no page.
            val result = if (categoryName.isNullOrEmpty()) {
                repository.getRecommendWallpapers()
            } else {
                repository.getWallpaperList(categoryName!!, page, pageSize)
            }

            result.onSuccess { items ->
                Log.d("DiscoverViewModel", "loadWallpapers: 成功, 数据量=${items.size}")
                items.forEach { item ->
                    Log.d("DiscoverViewModel", "  Wallpaper item: id=${item.id}, image=${item.image}")
                }
                // A page shorter than 20 items ends paging. Set before the list is published, since
                // its observer decides the hints from it.
                hasMore = items.size >= pageSize
                // Replaces the list rather than appending, so a reset clears earlier pages.
                categories.value = items
                loading.value = false
                uiState.value = UiState.Success(Unit)
            }.onFailure { e ->
                Log.e("DiscoverViewModel", "loadWallpapers: 失败, error=${e.message}")
                loading.value = false
                // Uses the fallback text when the exception has no message.
                uiState.value = UiState.Error(e.message ?: "加载失败")
            }
        }
    }

    fun selectCategory(category: CategoryItem) {
        val name = category.typename
        // An empty typename becomes null, which routes the load to the recommend endpoint.
        categoryName = if (name.isEmpty()) null else name
        loadWallpapers(reset = true)
    }

    fun loadDailyPicks() = viewModelScope.launch {
        Log.d("DiscoverViewModel", "loadDailyPicks: 开始加载每日推荐")
        repository.getRandomWallpapers(6)
            .onSuccess { items ->
                Log.d("DiscoverViewModel", "loadDailyPicks: 成功, 数据量=${items.size}")
                items.forEach { item ->
                    Log.d("DiscoverViewModel", "  DailyPick item: id=${item.id}, image=${item.image}")
                }
                // Six random wallpapers go into selectedSubCategory.
                selectedSubCategory.value = items
            }
            .onFailure { e ->
                Log.e("DiscoverViewModel", "loadDailyPicks: 失败, error=${e.message}")
            }
    }

    fun loadBannerData() = viewModelScope.launch {
        Log.d("DiscoverViewModel", "loadBannerData: 开始加载Banner数据")
        repository.getRandomWallpapers(5)
            .onSuccess { items ->
                Log.d("DiscoverViewModel", "loadBannerData: 成功, 数据量=${items.size}")
                items.forEach { item ->
                    Log.d("DiscoverViewModel", "  Banner item: id=${item.id}, image=${item.image}")
                }
                // Five random wallpapers go into subCategories.
                subCategories.value = items
            }
            .onFailure { e ->
                Log.e("DiscoverViewModel", "loadBannerData: 失败, error=${e.message}")
            }
    }

    fun loadMore() = viewModelScope.launch {
        val result = if (categoryName.isNullOrEmpty()) {
            repository.getRecommendWallpapers()
        } else {
            repository.getWallpaperList(categoryName!!, page, pageSize)
        }

        result.onSuccess { items ->
            val current = categories.value ?: emptyList()
            // With 20 items shown and 15 returned, the list grows to 35 and hasMore becomes false
            // because 15 < 20.
            categories.value = current + items
            hasMore = items.size >= pageSize
            // This is the only place loadingMore is cleared. No method here sets it to true.
            loadingMore.value = false
        }.onFailure {
            page--
            loadingMore.value = false
        }
    }
}
