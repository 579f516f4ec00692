// Stand-in for AppCompat's ResourceManagerInternal (restricted in appcompat): the shared manager
// (a()) whose delegate (a) loads a drawable by id (f).
package androidx.appcompat.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class w_2 private constructor() {
    @JvmField
    val a = Loader()

    class Loader {
        fun f(context: Context, resId: Int, failIfNotKnown: Boolean): Drawable? = ContextCompat.getDrawable(context, resId)
    }

    companion object {
        private val instance = w_2()

        @JvmStatic
        fun a(): w_2 = instance
    }
}
