// Stand-in for AppCompat's toolbar action bar internals (package-private in appcompat): the menu
// it owns (r) and the window callback it reports to (c).
package androidx.appcompat.app

import android.view.Menu
import android.view.View
import android.view.Window

open class D_2(private val menu: Menu, @JvmField val c: Callback) {
    fun r(): Menu = menu

    /** Forwards panel calls to the wrapped window callback [a] */
    open class Callback(@JvmField val a: Window.Callback) {
        open fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = a.onPreparePanel(featureId, view, menu)
    }
}
