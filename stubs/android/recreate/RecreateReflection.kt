// Stand-in for ActivityRecreator's reflection table (androidx.core keeps it private): the framework
// members used to relaunch an activity on API 26-27, looked up by name, null where absent.
package recreate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object RecreateReflection {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private val activityThread: Class<*>? = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    /**
     * A missing field fails this object's initialisation here, whereas androidx catches the lookup
     * failure and keeps null.
     */
    @JvmField
    val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    @JvmField
    val mainThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    @JvmField
    val stopMethod: Method? = activityThread?.declaredMethods?.firstOrNull { it.name == "performStopActivity" }

    @JvmField
    val legacyStopMethod: Method? = null

    @JvmField
    val relaunchMethod: Method? = activityThread?.declaredMethods?.firstOrNull { it.name == "requestRelaunchActivity" }
}
