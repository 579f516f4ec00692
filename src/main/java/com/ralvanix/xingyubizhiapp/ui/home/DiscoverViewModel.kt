package com.ralvanix.xingyubizhiapp.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.bean.response.CategoryItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository

/**
 * 发现 Fragment ViewModel
 */
class DiscoverViewModel(private val repository: WallpaperRepository) {

    var categoryName: String? = null

    val wallpapers = MutableLiveData<List<CategoryItem>>()
    val categories = MutableLiveData<List<WallpaperItem>>()
    val subCategories = MutableLiveData<List<WallpaperItem>>()
    var selectedSubCategory = MutableLiveData<List<WallpaperItem>>()
    val loading = MutableLiveData<Boolean>()
    val loadingMore = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<UiState<Unit>>()
    var page = 0
    var hasMore = true
    private val pageSize = 20

    suspend fun loadCategories() {
        Log.d("DiscoverViewModel", "loadCategories: 开始加载分类")
        repository.getCategories()
            .onSuccess {
                Log.d("DiscoverViewModel", "loadCategories: 成功, 数据量=${it.size}")
                val recommendItem =
                    CategoryItem(0, "", "推荐", 1, 0)
                // The extra 推荐 entry always comes first; on failure the previous list is left as
                // it was.
                wallpapers.value = listOf(recommendItem) + it
            }
            .onFailure {
                Log.e("DiscoverViewModel", "loadCategories: 失败, error=${it.message}")
            }
    }

    suspend fun loadWallpapers() {

        Log.d("DiscoverViewModel", "loadWallpapers: page=$page, category=$categoryName")
        // A null or empty categoryName selects the recommend list, which takes neither page nor
        // pageSize.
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
            // Replaces the whole list, unlike loadMore, which appends.
            categories.value = items
            loading.value = false
            uiState.value = UiState.Success(Unit)
        }.onFailure { e ->
            Log.e("DiscoverViewModel", "loadWallpapers: 失败, error=${e.message}")
            // Loading is cleared on failure as well as on success.
            loading.value = false
            uiState.value = UiState.Error(e.message ?: "加载失败")
        }
    }

    suspend fun loadDailyPicks() {
        Log.d("DiscoverViewModel", "loadDailyPicks: 开始加载每日推荐")
        repository.getRandomWallpapers(6)
            .onSuccess { items ->
                Log.d("DiscoverViewModel", "loadDailyPicks: 成功, 数据量=${items.size}")
                items.forEach { item ->
                    Log.d("DiscoverViewModel", "  DailyPick item: id=${item.id}, image=${item.image}")
                }
                selectedSubCategory.value = items
            }
            .onFailure { e ->
                Log.e("DiscoverViewModel", "loadDailyPicks: 失败, error=${e.message}")
            }
    }

    suspend fun loadBannerData() {
        Log.d("DiscoverViewModel", "loadBannerData: 开始加载Banner数据")
        repository.getRandomWallpapers(5)
            .onSuccess { items ->
                Log.d("DiscoverViewModel", "loadBannerData: 成功, 数据量=${items.size}")
                items.forEach { item ->
                    Log.d("DiscoverViewModel", "  Banner item: id=${item.id}, image=${item.image}")
                }
                subCategories.value = items
            }
            .onFailure { e ->
                Log.e("DiscoverViewModel", "loadBannerData: 失败, error=${e.message}")
            }
    }

    suspend fun loadMore() {
        val result = if (categoryName.isNullOrEmpty()) {
            repository.getRecommendWallpapers()
        } else {
            repository.getWallpaperList(categoryName!!, page, pageSize)
        }

        result.onSuccess { items ->
            val current = categories.value ?: emptyList()
            // Appends to what is already shown; with no prior value the list starts from empty.
            categories.value = current + items
            // A short page marks the end: with pageSize 20, 20 items keep hasMore true, while 13
            // items set it false.
            hasMore = items.size >= pageSize
            loadingMore.value = false
        }.onFailure {
            // Steps page back so the next attempt asks for the same page again; the decrement
            // presumes page was advanced before this call.
            page--
            loadingMore.value = false
        }
    }
}
