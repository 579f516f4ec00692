/*
 * Runs one of several UI or lifecycle actions, chosen by kind, on one untyped target that each
 * branch casts to the class it expects. Kinds 0 and 1 restore a detail screen's button and show a
 * success toast, and kind 2 moves from the splash screen to the main screen. Kinds 3 to 6
 * invalidate the menu or act on fields of the target, and any other kind recreates the activity.
 * Below API 28 the recreate path reads handles from RecreateReflection, registers
 * RecreateCallbacks on the application and posts one message to the main handler before the
 * restart and one after it.
 */
package app.click.detail

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.ralvanix.xingyubizhiapp.util.AppUtils
import androidx.activity.ComponentActivity
import androidx.activity.h_2
import androidx.activity.j_2
import androidx.lifecycle.H_2
import androidx.lifecycle.Lifecycle
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.main.MainActivity
import com.ralvanix.xingyubizhiapp.ui.splash.SplashActivity
import dispatch.DispatchRunnable
import recreate.RecreateCallbacks
import recreate.RecreateReflection

/**
 * 详情页和 Activity 生命周期回调。
 */
class ActivityRunnable(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as ThemeDetailActivity
                // Re-enables the apply button with its default label so another apply can be
                // started.
                activity.binding.btnApply.isEnabled = true
                activity.binding.btnApply.text = "立即应用"
                AppUtils.showToast(activity, "主题已保存")
            }
            1 -> {
                val activity = target as WallpaperDetailActivity
                activity.binding.btnDownload.isEnabled = true
                activity.binding.btnDownload.text = "下载壁纸"
                AppUtils.showToast(activity, "下载成功")
            }
            2 -> {
                val activity = target as SplashActivity
                // An already finishing splash screen does not start the main screen.
                if (!activity.isFinishing) {
                    val intent = Intent(activity, MainActivity::class.java).apply {
                        // Clearing the task removes the splash screen from the back stack, so
                        // pressing back on the main screen does not return to it.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            3 -> (target as ComponentActivity).invalidateMenu()
            4 -> {
                val m = target as h_2
                // Runs b only if it is non-null and then clears it, so one stored b runs at most
                // once.
                m.b?.run()
                m.b = null
            }
            5 -> j_2.a(target as j_2)
            6 -> {
                val m = target as H_2
                val counter = m.b
                val registry = m.f
                // The pause is dispatched only when b is zero. The stop also needs a to be zero
                // and c to be set, so no stop is dispatched while c is still false.
                if (counter == 0) {
                    m.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (m.a == 0 && m.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    m.d = true
                }
            }
            else -> {
                // 重建 Activity：低版本先尝试通过反射重建，失败时直接调用 recreate()。
                val activity = target as Activity
                // Nothing is restarted for an activity that is already finishing.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 on, the platform recreate() is used directly.
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // needsRelaunch marks API 26 and 27, the only levels that need relaunchMethod.
                        val needsRelaunch = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = RecreateReflection.relaunchMethod
                        // The reflective path needs relaunchMethod on API 26 and 27 and at least
                        // one stop method on every level below 28. Otherwise control falls through
                        // to the plain recreate() at the end.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateReflection.stopMethod != null || RecreateReflection.legacyStopMethod != null)
                        ) {
                            try {
                                // Token and main thread are read from the activity by reflection.
                                // If either is null, control also reaches the plain recreate().
                                val token = RecreateReflection.tokenField.get(activity)
                                if (token != null) {
                                    val mainThread = RecreateReflection.mainThreadField.get(activity)
                                    if (mainThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreateCallbacks(activity)
                                        // The callbacks are registered and the first message is
                                        // queued before the relaunch starts.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = RecreateReflection.mainHandler
                                        handler.post(DispatchRunnable(13, callbacks, token))
                                        try {
                                            if (needsRelaunch) {
                                                // relaunchMethod is non-null here, because the guard above
                                                // requires it on these levels.
                                                relaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // This is posted in finally, so the second message is
                                            // queued even when the relaunch throws.
                                            handler.post(DispatchRunnable(14, application, callbacks))
                                        }
                                        // Returning here skips the fallback recreate(). Any
                                        // Throwable from the reflective steps goes to the empty
                                        // catch instead, and then the fallback runs.
                                        return
                                    }
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }
        }
    }
}
