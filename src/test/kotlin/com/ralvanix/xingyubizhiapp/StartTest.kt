/*
 * Covers the launch path under Robolectric. On first run the splash gates an agree button behind a
 * checkbox, stores privacy_agreed in SPUtils and opens MainActivity on a delayed post, which the
 * tests reach by advancing the main looper's clock. Other tests check that the pager and bottom
 * bar of the main shell follow each other, that a second back press exits, and that
 * WebViewActivity shows its extras. AppTest clears preferences first, so every launch is a first
 * run unless a test stores the flag itself.
 */
package com.ralvanix.xingyubizhiapp

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvanix.xingyubizhiapp.api.HttpUrl
import com.ralvanix.xingyubizhiapp.ui.main.MainActivity
import com.ralvanix.xingyubizhiapp.ui.splash.SplashActivity
import com.ralvanix.xingyubizhiapp.ui.web.WebViewActivity
import com.ralvanix.xingyubizhiapp.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Splash with first-run consent, the main shell, the web page. */
class StartTest : AppTest() {

    private fun launch() = Robolectric.buildActivity(
        SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    private fun consentDialog() = ShadowDialog.getLatestDialog()

    @Test
    fun firstRunConsentGatesAgreeAndOpensMain() {
        val splash = launch()
        // The consent dialog has its own window, so its text is absent from the activity's decor
        // view.
        assertEquals(listOf("星屿壁纸", "发现属于你的美好壁纸"), splash.texts())
        val dialog = consentDialog()
        assertTrue(dialog.isShowing)
        val agree = dialog.findViewById<Button>(R.id.btnAgree)!!
        assertFalse(agree.isEnabled)
        dialog.findViewById<CheckBox>(R.id.cbConsent)!!.performClick()
        assertTrue(agree.isEnabled)
        agree.performClick()
        // The flag is written as soon as agree is clicked, before any delay passes.
        assertTrue(SPUtils.sp.getBoolean("privacy_agreed", false))
        assertFalse(dialog.isShowing)
        // Worked window: nothing has started 1400 ms after agreeing and MainActivity has started
        // by 1600 ms, so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun consentRules() {
        // unticking disables agree again; disagree closes the app; the links open their pages
        val splash = launch()
        val dialog = consentDialog()
        val box = dialog.findViewById<CheckBox>(R.id.cbConsent)!!
        // The two clicks tick the box and then untick it.
        box.performClick(); box.performClick()
        assertFalse(dialog.findViewById<Button>(R.id.btnAgree)!!.isEnabled)
        dialog.findViewById<TextView>(R.id.tvPrivacy)!!.performClick()
        // Reading the intent removes it, so the next read sees only the agreement page's intent.
        val privacy = shadowOf(splash).nextStartedActivity
        assertEquals(HttpUrl.privacy_user_url, privacy.getStringExtra("extra_url"))
        dialog.findViewById<TextView>(R.id.tvAgreement)!!.performClick()
        assertEquals(HttpUrl.user_agreement_url, shadowOf(splash).nextStartedActivity.getStringExtra("extra_url"))
        dialog.findViewById<Button>(R.id.btnDisagree)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(splash.isFinishing)
        // Disagreeing stores nothing, so the next launch asks again.
        assertFalse(SPUtils.sp.getBoolean("privacy_agreed", false))
    }

    @Test
    fun agreedBeforeSkipsTheDialog() {
        // The flag is stored before the splash starts, so consent is already given at launch.
        SPUtils.putBoolean("privacy_agreed", true)
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        // Without the dialog the wait starts at launch; 1500 ms is enough for MainActivity to
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainShellKeepsPagerAndNavigationInStep() {
        // Built directly, with no splash or consent before it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.find<ViewPager2>(R.id.viewPager)
        val nav = main.find<BottomNavigationView>(R.id.bottomNav)
        assertEquals(3, pager.adapter!!.itemCount)
        // Selecting the profile tab moves the pager to page 2; idle runs the work that this queues
        // on the main looper.
        nav.selectedItemId = R.id.nav_profile
        idle()
        assertEquals(2, pager.currentItem)
        // Passing false skips the smooth scroll, so page 1 is selected at once and the bar follows
        // with its theme item.
        pager.setCurrentItem(1, false)
        idle()
        assertEquals(R.id.nav_theme, nav.selectedItemId)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The clock is not advanced between the presses, so the second falls within the two-second
        // window.
        main.onBackPressed()
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun webPageShowsTitleLoadsUrlAndBackCloses() {
        val intent = Intent().putExtra("extra_url", HttpUrl.privacy_user_url).putExtra("extra_title", "隐私政策")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", web.find<TextView>(R.id.tvTitle).text.toString())
        // lastLoadedUrl is the URL given to the WebView's last loadUrl call.
        assertEquals(HttpUrl.privacy_user_url, shadowOf(web.find<WebView>(R.id.webView)).lastLoadedUrl)
        web.find<android.view.View>(R.id.btnBack).performClick()
        assertTrue(web.isFinishing)
    }
}
