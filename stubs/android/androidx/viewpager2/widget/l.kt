// Stand-in for ViewPager2's private page-scroll accessibility command: direction 0 pages forward,
// 1 backward, on the pager the wrapper holds.
package androidx.viewpager2.widget

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.binding.ActionModeCallbackWrapper

class l(private val wrapper: ActionModeCallbackWrapper, private val direction: Int) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val pager = wrapper.menus as ViewPager2
        if (!pager.isUserInputEnabled) return false
        pager.setCurrentItem(pager.currentItem + if (direction == 0) 1 else -1, true)
        return true
    }
}
