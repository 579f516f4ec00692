// Stand-in for ResourcesCompat's private font loader: loads a font resource and reports it to the
// callback, or null when it cannot be loaded.
package fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

object FontLoader {
    @JvmStatic
    fun loadFont(
        context: Context, id: Int, value: TypedValue, style: Int, callback: ResourcesCompat.FontCallback?,
        isRequestFromLayoutInflator: Boolean, isCachedOnly: Boolean
    ): Typeface? {
        context.resources.getValue(id, value, true)
        val typeface = try {
            ResourcesCompat.getFont(context, id)
        } catch (e: Resources.NotFoundException) {
            null
        }
        // A failed load goes unreported here; ResourcesCompat's own loader reports the failure to
        // the callback.
        if (typeface != null) callback?.onFontRetrieved(typeface)
        return typeface
    }
}
