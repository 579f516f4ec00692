/*
 * Applies values from the curated screen's flows to the fragment's views. The kind picks the cast
 * and the handling: 0 is a section name, 1 the item list, 2 the load state, 3 a flag for the
 * load-more spinner, and any other kind a busy flag. Kinds 1, 2 and the last share the fragment's
 * firstCategoryLoaded. Loading clears it, and while it is set it keeps the empty message hidden. A
 * not-busy value while it is set clears it and reloads the current section.
 */
package app.home

import android.view.View
import android.widget.ProgressBar

import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.ui.home.CuratedFragment

import kotlinx.coroutines.flow.FlowCollector

class CuratedFlowCollector(
    private val fragment: CuratedFragment,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val category = value as String
                // Repeating the current section does nothing, so the pills and the content refresh
                // only on a real change.
                if (category != fragment.currentSection) {
                    fragment.currentSection = category
                    fragment.refreshCategoryPills()
                    fragment.updateSection(category)
                }
            }
            1 -> {
                val items = value as List<*>
                fragment.curatedAdapter.submitList(items)
                fragment.binding!!.recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE

                val categoryLoaded = fragment.viewModel.currentTab.state.value is UiState.Success
                // The message shows only when the list is empty, the current tab's state is
                // Success and firstCategoryLoaded is false; e.g. an empty list that arrives during
                // Loading keeps it hidden.
                fragment.binding!!.tvEmpty.visibility = if (!items.isEmpty() || !categoryLoaded || fragment.firstCategoryLoaded) View.GONE else View.VISIBLE
                if (items.isEmpty() && categoryLoaded && !fragment.firstCategoryLoaded) {
                    fragment.binding!!.tvEmpty.text = "\u6682\u65e0\u5185\u5bb9"
                    // Clearing the listener drops a retry click left over from an earlier error.
                    fragment.binding!!.tvEmpty.setOnClickListener(null)
                }
            }
            2 -> {
                val state = value as UiState<*>
                (fragment.binding!!.progressBar as ProgressBar).visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE

                if (state is UiState.Loading) {
                    fragment.binding!!.tvEmpty.visibility = View.GONE
                    fragment.firstCategoryLoaded = false
                }
                if (state is UiState.Error) {
                    fragment.binding!!.tvEmpty.visibility = View.VISIBLE
                    fragment.binding!!.tvEmpty.text = "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5"
                    // On error the empty text becomes a retry control that reloads the selected
                    // category.
                    fragment.binding!!.tvEmpty.setOnClickListener(NavClickListener(fragment, 3))
                }
            }
            3 -> {
                val showRefresh = value as Boolean
                (fragment.binding!!.loadMoreProgress as ProgressBar).visibility = if (showRefresh) View.VISIBLE else View.GONE
            }
            else -> {
                val isBusy = value as Boolean
                if (!isBusy && fragment.firstCategoryLoaded) {
                    // The flag is cleared before reloading, so later not-busy values do not reload
                    // again until it is set once more.
                    fragment.firstCategoryLoaded = false
                    fragment.updateSection(fragment.currentSection)
                }
            }
        }
    }
}
