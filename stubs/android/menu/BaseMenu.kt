// Stand-in name for androidx.core's SupportMenu.
package menu

import androidx.core.internal.view.SupportMenu

interface BaseMenu : SupportMenu
