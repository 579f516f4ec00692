/*
 * Removes one search-history tag by rewriting the stored history without its value, then removing
 * its chip from the group.
 */
package app.search.listeners

import android.view.View
import com.ralvanix.xingyubizhiapp.ui.search.SearchActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class TagRemoveListener(
    private val activity: SearchActivity,
    private val value: String,
    private val chipGroup: ChipGroup,
    private val chip: Chip
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editor = activity.preferences.value.edit()
        val key = activity.historyKey()
        // Every entry equal to value is dropped, and the rest is stored as a new set under the
        // same key.
        val history = activity.loadHistory().filter { it != value }
        // apply() commits asynchronously, so the chip is removed without waiting for the write.
        editor.putStringSet(key, history.toSet()).apply()
        chipGroup.removeView(chip)
    }
}
