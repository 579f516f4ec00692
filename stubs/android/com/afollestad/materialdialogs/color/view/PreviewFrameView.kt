// Stand-in for material-dialogs' colour preview frame: PreviewFrameView is public in that library, but
// the hex text field that DeferredAction reads from it is private there; this holds that field.
package com.afollestad.materialdialogs.color.view

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout

class PreviewFrameView(context: Context) : FrameLayout(context) {
    val hexValueView = HexEditText(context)

    class HexEditText(context: Context) : EditText(context) {
        val textLength: Int get() = text?.length ?: 0
    }
}
