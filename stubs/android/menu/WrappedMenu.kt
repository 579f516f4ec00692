// Stand-in name for AppCompat's MenuWrapperICS: a framework Menu over a support menu.
package menu

import android.content.Context
import androidx.appcompat.view.menu.MenuWrapperICS

class WrappedMenu(context: Context, menu: BaseMenu) : MenuWrapperICS(context, menu)
