/*
 * Runs the activity's search when the keyboard's search action fires and consumes that event.
 */
package app.search.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity

class SearchEditorActionListener(
    private val activity: SearchActivity
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch()
            return true
        }
        // Other actions, including IME_NULL from a hardware Enter key, return false and get
        // default handling.
        return false
    }
}
