/*
 * SearchActivity observes only the result LiveData matching its search type, feeds hotSearches
 * into the hot tag chips, and uses uiState to show progress and error toasts. Nothing here posts
 * values.
 */
package app.search.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository

/** 搜索页状态；搜索与热门搜索的加载见 ui.search 下的 Search.kt 与 LoadHotSearches.kt */
class SearchViewModel : ViewModel() {
    val repository = WallpaperRepository(HttpClient.apiService)
    val hotSearches = MutableLiveData<List<String>>()
    val wallpapersLiveData = MutableLiveData<List<WallpaperItem>>()
    val themesLiveData = MutableLiveData<List<ThemeItem>>()
    val uiState = MutableLiveData<UiState<Unit>>()
}
