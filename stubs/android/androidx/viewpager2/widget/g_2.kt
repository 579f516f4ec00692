// Stand-in for ViewPager2's private page callback that refreshes the page accessibility actions.
package androidx.viewpager2.widget

import app.binding.ActionModeCallbackWrapper

class g_2(private val wrapper: ActionModeCallbackWrapper, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        wrapper.updatePageActions()
    }
}
