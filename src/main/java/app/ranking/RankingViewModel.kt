/*
 * Loads the author ranking from WallpaperRepository into authors and reports progress in state;
 * load ends in Success after the list is set, or Error with the failure message or a fallback.
 */
package app.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.bean.response.Author
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import kotlinx.coroutines.launch

/** 作者排行榜：加载榜单与关注切换 */
class RankingViewModel : ViewModel() {
    private val repository = WallpaperRepository(HttpClient.apiService)
    val authors = MutableLiveData<List<Author>>()
    val state = MutableLiveData<UiState<Unit>>()

    fun load() {
        // Set synchronously before the coroutine starts, so observers see Loading first.
        state.value = UiState.Loading
        viewModelScope.launch {
            repository.getAuthorRanking()
                .onSuccess {
                    authors.value = it
                    state.value = UiState.Success(Unit)
                }
                .onFailure { state.value = UiState.Error(it.message ?: "加载失败") }
        }
    }

    /** 关注状态以服务器返回为准 */
    fun toggleFollow(author: Author) {
        viewModelScope.launch {
            // A failed toggle posts Error on the same state load uses and leaves authors
            // unchanged; with no list yet, a success yields an empty one.
            repository.followAuthor(author.id)
                .onSuccess { followed ->
                    authors.value = authors.value.orEmpty().map { if (it.id == author.id) it.copy(isFollowed = followed) else it }
                }
                .onFailure { state.value = UiState.Error(it.message ?: "操作失败，请重试") }
        }
    }
}
