/*
 * rootView and searchButton both hold the same given view, whichever kind is passed.
 */
package app.binding

import android.view.View

/**
 * One view under the name each screen reads: kind 1 is the splash root, kind 2 the discover
 * search button.
 */
class ActivitySplashBinding(view: View, val kind: Int) {
    val rootView: View = view
    val searchButton: View = view
}
