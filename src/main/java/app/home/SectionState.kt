package app.home

import com.ralvanix.xingyubizhiapp.bean.UiState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Per-section listing state keyed by key; page counts from 1 and hasMore starts true.
 */
data class SectionState(
    val key: String,
    var subCategories: List<SubCategory> = emptyList(),
    var selectedSubCategory: String = "",
    val content: MutableStateFlow<List<Wallpaper>> = MutableStateFlow(emptyList()),
    val state: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle),
    val loadingMore: MutableStateFlow<Boolean> = MutableStateFlow(false),
    var page: Int = 1,
    var hasMore: Boolean = true
)
