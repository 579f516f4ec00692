/*
 * Holds one section's paging counters and sub-category selection, plus flows for its items, its
 * load state and a loading-more flag.
 */
package app.home

import com.ralvanix.xingyubizhiapp.bean.UiState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * requestId is declared in the body, so equals, hashCode, copy and toString leave it out. The
 * setter is renamed on the JVM because setSubCategories would otherwise clash with the property's
 * own setter signature.
 */
data class SectionState(
    val key: String,
    @set:JvmName("assignSubCategories") var subCategories: List<SubCategory> = emptyList(),
    var selectedSubCategory: String = "",
    val content: MutableStateFlow<List<ListItem>> = MutableStateFlow(emptyList()),
    val state: MutableStateFlow<UiState<Unit>> = MutableStateFlow(UiState.Idle),
    val loadingMore: MutableStateFlow<Boolean> = MutableStateFlow(false),
    var page: Int = 1,
    var hasMore: Boolean = true
) {
    /** The id of this section's newest load; an older load's answer is dropped. */
    var requestId = 0

    /** 设置子分类（加载前的默认值） */
    fun setSubCategories(list: List<SubCategory>) {
        // Unlike updateSubCategories, this leaves selectedSubCategory unchanged.
        subCategories = list
    }

    /** 用服务器返回的子分类替换；已选的不在其中时改选第一个 */
    fun updateSubCategories(list: List<SubCategory>) {
        subCategories = list
        // A selection that is still in the new list is kept. An empty list sets the selection to
        // "".
        if (selectedSubCategory !in list) selectedSubCategory = list.firstOrNull() ?: ""
    }
}
