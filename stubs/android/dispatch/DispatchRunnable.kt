// Stand-in for ActivityRecreator's posted steps (private in androidx.core): kind 13 notes the token
// on the callbacks, kind 14 unregisters the callbacks from the application.
package dispatch

import android.app.Application
import recreate.RecreateCallbacks

class DispatchRunnable(private val kind: Int, private val first: Any, private val second: Any) : Runnable {
    var token: Any? = null
        private set

    override fun run() {
        when (kind) {
            13 -> token = second
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as RecreateCallbacks)
        }
    }
}
