/*
 * Drives the Profile page of MainActivity through the guest header, login by activity result, menu
 * navigation, logout, daily check-in and VIP purchase. profile() opens page 2 of the main pager
 * and returns the one ProfileFragment. The header and stat texts are read from the fragment's
 * current view. Session state comes from StubEnv.login(), and server answers, such as counts,
 * check-in and payment state, come from StubEnv.server.
 */
package com.ralvanix.xingyubizhiapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import com.ralvanix.xingyubizhiapp.ui.assets.DownloadsActivity
import com.ralvanix.xingyubizhiapp.ui.assets.FavoritesActivity
import com.ralvanix.xingyubizhiapp.ui.assets.FollowingActivity
import com.ralvanix.xingyubizhiapp.ui.assets.MyWorksActivity
import com.ralvanix.xingyubizhiapp.ui.home.ProfileFragment
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.main.MainActivity
import com.ralvanix.xingyubizhiapp.ui.ranking.RankingActivity
import com.ralvanix.xingyubizhiapp.ui.settings.HelpFeedbackActivity
import com.ralvanix.xingyubizhiapp.ui.settings.SettingsActivity
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Profile tab as MainActivity hosts it. */
class ProfileTest : AppTest() {

    private lateinit var main: MainActivity

    /**
     * Switching the pager to page 2 and idling makes the fragment get created; single() fails the
     * test unless exactly one exists.
     */
    private fun profile(): ProfileFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.find<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    private fun text(f: ProfileFragment, id: Int) = f.requireView().find<TextView>(id).text.toString()
    /**
     * Each stat is a container holding its own tvValue, so the lookup goes through the container
     * id first.
     */
    private fun stat(f: ProfileFragment, id: Int) = f.requireView().find<View>(id).find<TextView>(R.id.tvValue).text.toString()

    @Test
    fun guestHeaderThenLoginReloadsUserAndCounts() {
        val f = profile()
        waitUntil { text(f, R.id.tvNickname) == "点击登录" }
        assertEquals("登录解锁更多功能", text(f, R.id.tvPhone))
        assertEquals(View.VISIBLE, f.requireView().find<View>(R.id.btnLogin).visibility)

        f.requireView().find<View>(R.id.btnLogin).performClick()
        // The login screen is started for a result, so the header reloads only when RESULT_OK
        // comes back through receiveResult.
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        val user = StubEnv.login("13812345678")
        // Records two collects, one of them with "theme", and one download before the result
        // arrives. Favorites 2 shows that both collect kinds are counted.
        runBlocking {
            val repo = WallpaperRepository(HttpClient.apiService)
            repo.recordAction(1, "collect")
            repo.recordAction(2, "collect", "theme")
            repo.recordAction(3, "download")
        }
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        // The nickname masks the middle four digits: 13812345678 becomes 138****5678.
        waitUntil { text(f, R.id.tvNickname) == "138****5678" && stat(f, R.id.statFavorites) == "2" && stat(f, R.id.statDownloads) == "1" }
        assertEquals("ID: ${user.id}", text(f, R.id.tvPhone))
        assertEquals("0", stat(f, R.id.statWorks))
        assertEquals("0", stat(f, R.id.statFollowing))
        assertEquals("会员专享", text(f, R.id.tvVipTitle))
    }

    @Test
    fun menuOpensItsScreensAndLogoutClearsTheSession() {
        StubEnv.login()
        val f = profile()
        val targets = mapOf(
            R.id.tvFavorites to FavoritesActivity::class.java, R.id.tvDownloads to DownloadsActivity::class.java,
            R.id.tvMyWorks to MyWorksActivity::class.java, R.id.tvFollowing to FollowingActivity::class.java,
            R.id.tvRanking to RankingActivity::class.java, R.id.btnSettings to SettingsActivity::class.java,
            R.id.tvSettings to SettingsActivity::class.java, R.id.tvHelp to HelpFeedbackActivity::class.java
        )
        // Each click starts one activity, and nextStartedActivity takes it off the queue, so every
        // check reads only the intent from its own click.
        for ((id, screen) in targets) {
            f.requireView().find<View>(id).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        waitUntil { text(f, R.id.tvNickname) == "138****8000" }
        // Logout shows its toast at once, then the header falls back to the guest text and the
        // counts reset to 0.
        f.requireView().find<View>(R.id.btnLogout).performClick()
        assertEquals("已退出登录", lastToast())
        waitUntil { text(f, R.id.tvNickname) == "点击登录" }
        assertEquals("0", stat(f, R.id.statFavorites))
        assertFalse(f.viewModel.authRepository.isLoggedIn())
    }

    @Test
    fun checkInOncePerDay() {
        StubEnv.login()
        val f = profile()
        // both loads (the view model's and onResume's) are over, so neither answers after the check-in
        waitUntil { f.viewModel.checkInState.value != null && f.viewModel.viewModelScope.coroutineContext.job.children.none() }
        // With 0 consecutive days the dialog offers the check-in. Success grants 10 points,
        // disables the button at alpha 0.55 and moves the count to 1 in the same open dialog.
        f.requireView().find<View>(R.id.tvCheckIn).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val button = dialog.findViewById<Button>(R.id.btnCheckInNow)!!
        assertEquals("已连续签到 0 天，今日可领取奖励", dialog.findViewById<TextView>(R.id.tvCheckInDays)!!.text.toString())
        assertEquals("立即签到", button.text.toString())
        button.performClick()
        waitUntil { lastToast() == "签到成功，获得 10 积分" && button.text.toString() == "今日已签到" }
        assertFalse(button.isEnabled)
        assertEquals(0.55f, button.alpha)
        assertEquals("已连续签到 1 天，明天继续加油", dialog.findViewById<TextView>(R.id.tvCheckInDays)!!.text.toString())
        // a second check-in the same day is refused by the server
        f.viewModel.checkIn()
        waitUntil { lastToast() == "今日已签到" }
        // after logout a guest is not shown the previous user's check-in
        dialog.dismiss()
        f.requireView().find<View>(R.id.btnLogout).performClick()
        f.requireView().find<View>(R.id.tvCheckIn).performClick()
        // After logout a new dialog offers the check-in again, so the previous user's state is not
        // shown to a guest.
        assertEquals("立即签到", ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnCheckInNow)!!.text.toString())
    }

    @Test
    fun vipPurchaseAnswersUnpaidUntilTheTestMarksPaid() {
        val guest = profile()
        // As a guest, the VIP button only asks for login.
        guest.requireView().find<View>(R.id.btnVip).performClick()
        waitUntil { lastToast() == "请先登录" }

        StubEnv.login()
        val f = profile()
        // vipBanner and btnVip both start a purchase. The server reports the order unpaid until
        // markPaid is called for 13800138000, the number StubEnv.login() uses by default, as the
        // 138****8000 header in the menu test shows.
        f.requireView().find<View>(R.id.vipBanner).performClick()
        waitUntil { lastToast() == "支付未完成，会员未开通" }
        assertEquals("会员专享", text(f, R.id.tvVipTitle))

        StubEnv.server.markPaid("13800138000")
        f.requireView().find<View>(R.id.btnVip).performClick()
        waitUntil { text(f, R.id.tvVipTitle) == "尊贵会员" }
        assertEquals("会员开通成功", lastToast())
        assertEquals(View.VISIBLE, f.requireView().find<View>(R.id.tvVipBadge).visibility)
    }
}
