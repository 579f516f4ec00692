package com.ralvanix.xingyubizhiapp

import android.content.Intent
import com.ralvanix.xingyubizhiapp.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: the README's start command. Starts the API stand-in and the app under Robolectric
 * from SplashActivity as a launcher would, accepts the first-run consent, follows the app to
 * MainActivity and prints what the screens show and the stand-in's log.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        StubEnv.reset()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        println("== SplashActivity: " + splash.texts())
        val dialog = ShadowDialog.getLatestDialog()
        println("== consent dialog: " + visibleTexts(dialog.window!!.decorView))
        dialog.findViewById<android.widget.CheckBox>(R.id.cbConsent)!!.performClick()
        dialog.findViewById<android.widget.Button>(R.id.btnAgree)!!.performClick()
        // 1600 ms covers the splash delay, which StartTest places after 1400 ms and by 1600 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        waitUntil(advance = true) { main.texts().any { it == "推荐" } }
        println("== MainActivity (Discover): " + main.texts())
        println("== stand-in log:")
        StubEnv.server.log().forEach { println("   $it") }
    }
}
