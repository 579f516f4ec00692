// Stand-in for an AppCompat widget's internals (package-private in appcompat): a view with a
// pending drawable (m) whose drawable state can be refreshed.
package androidx.appcompat.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

open class d0_2(context: Context) : View(context) {
    @JvmField
    var m: Drawable? = null

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
    }
}
