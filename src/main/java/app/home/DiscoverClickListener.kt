/*
 * Handles clicks on the discover screen, with kind choosing the action: open search, one of two
 * category shortcuts, or report a section to onItemClick.
 */
package app.home

import android.content.Intent
import android.view.View

import com.ralvanix.xingyubizhiapp.ui.home.DiscoverFragment
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity

class DiscoverClickListener(
    private val fragment: DiscoverFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val intent = Intent(fragment.requireContext(), SearchActivity::class.java)
                fragment.startActivity(intent)
            }
            1 -> {
                // Picks the first category typed cartoon or anime; if the list is null or nothing
                // matches, the click does nothing.
                val category = fragment.viewModel.wallpapers.value
                    ?.find { it.typename == "cartoon" || it.typename == "anime" }
                // The whole list goes along with the match to ClickAction kind 1.
                category?.let { ClickAction(1, fragment, it, fragment.viewModel.wallpapers.value).onClick(view) }
            }
            2 -> {
                val category = fragment.viewModel.wallpapers.value
                    ?.find { it.typename == "aestheticism" || it.typename == "scenery" }
                category?.let { ClickAction(1, fragment, it, fragment.viewModel.wallpapers.value).onClick(view) }
            }
            3 -> {
                // A null onItemClick makes this click a no-op.
                fragment.onItemClick?.invoke("curated")
            }
            else -> {
                fragment.onItemClick?.invoke("ai")
            }
        }
    }
}
