// Stand-in for AppCompat's menu builder batching (internal to appcompat): updates can be paused
// while a menu is rebuilt.
package menu

import android.view.Menu

interface BatchMenu : Menu {
    fun pauseUpdates()
    fun resumeUpdates()
}
