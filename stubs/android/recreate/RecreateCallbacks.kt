// Stand-in for ActivityRecreator's lifecycle callbacks (private in androidx.core): watches the
// activity being recreated and remembers whether it was destroyed.
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle

class RecreateCallbacks(private var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    var destroyed = false
        private set

    override fun onActivityDestroyed(a: Activity) {
        if (a === activity) {
            activity = null
            destroyed = true
        }
    }

    override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
    /**
     * Empty in this stub, as is pause; androidx notes the watched activity's start here and may
     * queue a stop on pause.
     */
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
}
