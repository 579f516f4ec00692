// Stand-in for ProfileInstaller's delayed task (androidx.profileinstaller is not a dependency): the
// stand-in writes no profile and only records that it ran.
package profile

import android.content.Context

class ProfileTask(private val context: Context, private val kind: Int) : Runnable {
    var ran = false
        private set

    override fun run() {
        ran = true
    }
}
