// Stand-in for a library list item (source not served) that exposes the view it clicks through.
package widget

import android.view.View

open class ClickableItem(val view: View)
