// Stand-in for a font-request callback (source not served): receives the loaded typeface.
package font

import android.graphics.Typeface

interface TypefaceCallback {
    fun onTypeface(typeface: Typeface)
}
