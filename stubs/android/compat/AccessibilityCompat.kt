// Stand-in for ViewCompat's importantForAccessibility helpers, delegating to the public calls.
package compat

import android.view.View
import androidx.core.view.ViewCompat

object AccessibilityCompat {
    @JvmStatic
    fun setImportance(view: View, mode: Int) = ViewCompat.setImportantForAccessibility(view, mode)

    @JvmStatic
    fun getImportance(view: View): Int = ViewCompat.getImportantForAccessibility(view)
}
