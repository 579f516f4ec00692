// Stand-in for ProfileInstaller's delayed write step: androidx.profileinstaller is on the class path
// (through androidx.activity), but that step (ProfileInstallerInitializer.installAfterDelay and the
// write it starts) is package-private and private there. The stand-in writes no profile and only
// records that it ran.
package profile

import android.content.Context

class ProfileTask(private val context: Context, private val kind: Int) : Runnable {
    var ran = false
        private set

    override fun run() {
        ran = true
    }
}
