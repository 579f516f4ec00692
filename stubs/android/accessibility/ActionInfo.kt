// Stand-in for ViewPager2's accessibility action description: the action id it offers.
package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

class ActionInfo(val actionId: Int) {
    fun toCompat(): AccessibilityActionCompat = AccessibilityActionCompat(actionId, null)
}
