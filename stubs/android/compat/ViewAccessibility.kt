// Stand-in for ViewCompat's accessibility helpers as ViewPager2 calls them, delegating to the public
// ViewCompat calls.
package compat

import accessibility.ActionInfo
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import java.util.WeakHashMap

object ViewAccessibility {
    @JvmField
    val viewRegistry = WeakHashMap<View, Any>()

    @JvmStatic
    fun removeAction(view: View, actionId: Int) = ViewCompat.removeAccessibilityAction(view, actionId)

    @JvmStatic
    fun notifyStateChanged(view: View, changeType: Int) {
        if (view.isAttachedToWindow) view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    @JvmStatic
    fun replaceAction(view: View, action: ActionInfo, command: AccessibilityViewCommand) =
        ViewCompat.replaceAccessibilityAction(view, action.toCompat(), null, command)
}
