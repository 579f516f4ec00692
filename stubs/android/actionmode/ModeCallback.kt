// Stand-in for AppCompat's action-mode callback as the wrapper implements it.
package actionmode

import android.view.Menu
import android.view.MenuItem
import menu.BaseMenu

interface ModeCallback {
    fun onCreateActionMode(mode: SupportMode, baseMenu: BaseMenu): Boolean
    fun onPrepareActionMode(mode: SupportMode, menu: Menu): Boolean
    fun onActionItemClicked(mode: SupportMode, item: MenuItem): Boolean
    fun onDestroyActionMode(mode: SupportMode)
}
