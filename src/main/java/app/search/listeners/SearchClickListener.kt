/*
 * Click handler whose mode picks the action: 0 closes the SearchActivity and any other value runs
 * its search.
 */
package app.search.listeners

import android.view.View
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity

class SearchClickListener(
    private val activity: SearchActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finish()
            else -> activity.performSearch()
        }
    }
}
