package com.ralvanix.xingyubizhiapp.ui.home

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
 * 发现页 ViewModel
 */
class DiscoverViewModel : ViewModel() {

    val repository = WallpaperRepository(HttpClient.apiService)

    /**
     * loadWallpapers replaces this list. The scroll listener appends later pages to it.
     */
    val wallpapers = MutableLiveData<List<WallpaperItem>>()

    val categories = MutableLiveData<List<CategoryItem>>()
    val subCategories = MutableLiveData<List<CategoryItem>?>()
    val selectedSubCategory = MutableLiveData<CategoryItem?>()
    val loading = MutableLiveData<Boolean>()
    val loadingMore = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<UiState<List<WallpaperItem>>>()

    /**
     * Pages start at 1.
     */
    var page = 1
    var hasMore = true
    val pageSize = 20
    var categoryName: String? = null

    /**
     * Without reset, this reloads the current page and still replaces the list.
     */
    fun loadWallpapers(reset: Boolean) {
        if (reset) {
            page = 1
            hasMore = true
        }
        loading.value = true
        uiState.value = UiState.Loading

        viewModelScope.launch {
            repository.getWallpapers(page, pageSize, categoryName)
                .onSuccess { list ->
                    wallpapers.value = list
                    // A page shorter than 20 items ends paging.
                    hasMore = list.size >= pageSize
                    uiState.value = UiState.Success(list)
                }
                .onFailure { uiState.value = UiState.Error(it.message ?: "加载失败") }
            // Cleared on both success and failure.
            loading.value = false
        }
    }

    fun selectCategory(category: CategoryItem) {
        val name = category.typename
        // An empty typename means no category filter, which is sent as null.
        categoryName = if (name.isEmpty()) null else name
        loadWallpapers(reset = true)
    }
}
