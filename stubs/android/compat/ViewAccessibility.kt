// Stand-in for ViewCompat's accessibility-state notification, which is package-private there: tells
// accessibility services that the view's content changed.
package compat

import android.view.View
import android.view.accessibility.AccessibilityEvent

object ViewAccessibility {
    @JvmStatic
    fun notifyStateChanged(view: View, changeType: Int) {
        if (view.isAttachedToWindow) view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}
