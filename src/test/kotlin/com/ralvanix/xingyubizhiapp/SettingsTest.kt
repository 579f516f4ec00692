/*
 * Drives SettingsActivity and HelpFeedbackActivity under Robolectric by clicking their rows and
 * buttons. Each outcome is checked through the latest toast, the extras of the next started
 * intent, dialog and button state, or whether the activity is finishing. AppTest's setup runs
 * before every test, so data and preferences start fresh. The account tests log in through
 * StubEnv.login first, so isLoggedIn turning false shows that the screen ended a real session.
 */
package com.ralvanix.xingyubizhiapp

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.api.HttpUrl
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.settings.HelpFeedbackActivity
import com.ralvanix.xingyubizhiapp.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Settings, help and feedback, as the Profile menu opens them. */
class SettingsTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * clickable; every call builds a separate instance.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun settingsRowsVersionAndPages() {
        val s = settings()
        assertEquals("当前版本 v1.0.0", s.find<TextView>(R.id.tvVersion).text.toString())
        s.find<View>(R.id.rowVersion).performClick()
        assertEquals("已是最新版本", lastToast())
        s.find<View>(R.id.rowAgreement).performClick()
        // nextStartedActivity removes the intent it returns, so the read at the privacy row sees
        // only the intent started after this one.
        val agreement = shadowOf(s).nextStartedActivity
        assertEquals(HttpUrl.user_agreement_url, agreement.getStringExtra("extra_url"))
        assertEquals("服务协议", agreement.getStringExtra("extra_title"))
        s.find<View>(R.id.rowPrivacy).performClick()
        assertEquals("隐私政策", shadowOf(s).nextStartedActivity.getStringExtra("extra_title"))
        s.find<View>(R.id.btnBack).performClick()
        assertTrue(s.isFinishing)
    }

    @Test
    fun accountCancelConfirmWaitsForTheBoxThenLogsOut() {
        StubEnv.login()
        val s = settings()
        s.find<View>(R.id.rowCancel).performClick()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // This button is kept and clicked later, after a second dialog has become the latest one.
        val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertFalse(confirm.isEnabled)
        // The test relies on the content order: child 0 is the notice text and child 1 the check
        // box, so reordering them breaks these casts.
        val content = shadowOf(dialog).view as LinearLayout
        val box = content.getChildAt(1) as CheckBox
        box.performClick()
        assertTrue(confirm.isEnabled)
        // the notice text opens the notice dialog
        content.getChildAt(0).performClick()
        assertEquals("账号注销须知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        confirm.performClick()
        assertEquals("账号已注销", lastToast())
        // A new AuthRepository is asked, so this checks login state that does not belong to any
        // one repository instance.
        assertFalse(AuthRepository(HttpClient.apiService).isLoggedIn())
        assertTrue(s.isFinishing)
    }

    @Test
    fun logoutOpensLogin() {
        StubEnv.login()
        val s = settings()
        s.find<View>(R.id.btnLogout).performClick()
        assertEquals("已退出登录", lastToast())
        // component!! needs an explicit intent; an implicit one would fail here with a null
        // pointer exception.
        assertEquals(LoginActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        assertFalse(AuthRepository(HttpClient.apiService).isLoggedIn())
        assertTrue(s.isFinishing)
    }

    @Test
    fun helpShowsFaqAndFeedbackNeedsText() {
        val h = Robolectric.buildActivity(HelpFeedbackActivity::class.java).setup().get()
        val faq = h.find<LinearLayout>(R.id.faqGroup)
        assertEquals(7, faq.childCount)
        // Each FAQ entry is a LinearLayout whose first child is the question's TextView.
        assertEquals("如何设置壁纸？", ((faq.getChildAt(0) as LinearLayout).getChildAt(0) as TextView).text.toString())
        val submit = h.find<View>(R.id.btnSubmit)
        // Whitespace-only input is rejected the same as empty input.
        h.find<EditText>(R.id.etFeedback).setText("   ")
        submit.performClick()
        assertEquals("请输入反馈内容", lastToast())
        h.find<EditText>(R.id.etFeedback).setText("希望多一些星空壁纸")
        submit.performClick()
        assertEquals("感谢您的反馈！", lastToast())
        // A successful submit empties the field, so tapping again would hit the empty-text check.
        assertEquals("", h.find<EditText>(R.id.etFeedback).text.toString())
        h.find<View>(R.id.btnEmail).performClick()
        assertEquals("support@example.com", lastToast())
        h.find<View>(R.id.btnService).performClick()
        assertEquals("客服工作时间：9:00-18:00", lastToast())
        h.find<View>(R.id.btnBack).performClick()
        assertTrue(h.isFinishing)
    }
}
