// Stand-in name for AppCompat's MenuItemWrapperICS: a framework MenuItem over a support item.
package menu

import android.content.Context
import androidx.appcompat.view.menu.MenuItemWrapperICS
import support.CompatMenuItem

class WrappedMenuItem(context: Context, item: CompatMenuItem) : MenuItemWrapperICS(context, item)
