/*
 * Passes the view, possibly null, straight to action.
 */
package com.hh.hhlib.kotlinev.util

import android.view.View

/** 把点击交给回调 */
fun handleClick(action: (View?) -> Unit, view: View?) {
    action(view)
}
