/*
 * Drives LoginActivity through sending an SMS code, gating the login button, the server's verdict,
 * the resend countdown and its links. StubEnv.smsCode(phone) supplies the code the server issued,
 * so a real login can complete. The activity controller is kept in a field, so a test can recreate
 * the activity and keep asserting against the new instance.
 */
package com.ralvanix.xingyubizhiapp

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.api.HttpUrl
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Login by SMS code. */
class LoginTest : AppTest() {

    /**
     * A number that passes the phone check; the other tests use it for both sending and verifying.
     */
    private val phone = "13900139000"
    private lateinit var controller: ActivityController<LoginActivity>
    private lateinit var login: LoginActivity

    /**
     * After controller.recreate(), login must be reassigned from controller.get(), because
     * sendCode, button and type all read the current login.
     */
    private fun open(): LoginActivity {
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login = controller.get()
        return login
    }

    /**
     * These getters look the view up again on every access, so they follow login after a recreate.
     */
    private val sendCode get() = login.find<TextView>(R.id.btnSendCode)
    private val button get() = login.find<Button>(R.id.btnLogin)
    private fun type(id: Int, text: String) = login.find<EditText>(id).setText(text)

    /**
     * Waiting for the success toast means the countdown has started before the test continues.
     */
    private fun openAndSendCode() {
        open()
        type(R.id.etPhone, phone)
        sendCode.performClick()
        waitUntil { lastToast() == "验证码已发送" }
    }

    @Test
    fun loginWithTheCodeFromTheStandInsLog() {
        open()
        type(R.id.etPhone, phone)
        sendCode.performClick()
        // The button text reads "发送中..." right after the click and switches to the 60-second
        // countdown, disabled, once the send succeeds. A successful login finishes the activity
        // with RESULT_OK and stores a non-empty token.
        assertEquals("发送中...", sendCode.text.toString())
        waitUntil { lastToast() == "验证码已发送" }
        assertEquals("60秒后重发", sendCode.text.toString())
        assertFalse(sendCode.isEnabled)
        type(R.id.etCode, StubEnv.smsCode(phone))
        login.find<CheckBox>(R.id.cbAgree).performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        waitUntil { login.isFinishing }
        assertEquals("登录成功", lastToast())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(AuthRepository(HttpClient.apiService).isLoggedIn())
        assertTrue(AppUtils.getToken().isNotEmpty())
    }

    @Test
    fun phoneRegexAndButtonGating() {
        open()
        // This number fails the phone check, so sending stops at a toast and the send button stays
        // enabled. The login button is enabled only with a 6-digit code and the agreement checked;
        // a 5-digit code turns it off again.
        type(R.id.etPhone, "12345678901")
        sendCode.performClick()
        assertEquals("请输入正确的手机号", lastToast())
        assertTrue(sendCode.isEnabled)
        type(R.id.etCode, "123456")
        assertFalse(button.isEnabled)
        login.find<CheckBox>(R.id.cbAgree).performClick()
        assertTrue(button.isEnabled)
        type(R.id.etCode, "12345")
        assertFalse(button.isEnabled)
        // the click rules behind the button
        login.find<CheckBox>(R.id.cbAgree).performClick()
        // Forcing isEnabled bypasses the gating so the click's own checks run. With the agreement
        // unchecked, an invalid phone and a 5-digit code, the agreement toast wins, so agreement
        // is checked first. With agreement and phone valid, the code-length toast follows.
        button.isEnabled = true
        button.performClick()
        assertEquals("请先同意用户协议和隐私政策", lastToast())
        login.find<CheckBox>(R.id.cbAgree).performClick()
        type(R.id.etPhone, phone)
        button.performClick()
        assertEquals("请输入6位验证码", lastToast())
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndResetsTheButton() {
        openAndSendCode()
        // Chooses a code that differs from the issued one, whichever value that is.
        val wrong = if (StubEnv.smsCode(phone) == "000000") "111111" else "000000"
        type(R.id.etCode, wrong)
        login.find<CheckBox>(R.id.cbAgree).performClick()
        button.performClick()
        waitUntil { lastToast() == "验证码错误" }
        assertEquals("登录", button.text.toString())
        assertTrue(button.isEnabled)
        assertFalse(login.isFinishing)
    }

    @Test
    fun countdownRunsDownAndRestartsOnResend() {
        openAndSendCode()
        // After 10.1 s the text should read 50 or 51 seconds; the range allows for a tick landing
        // on the boundary. After recreate and one more second it reads 49 or 50, so the countdown
        // survives recreation instead of restarting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_100))
        assertTrue(sendCode.text.toString(), Regex("5[01]秒后重发").matches(sendCode.text))
        // a rotation keeps the countdown going
        controller.recreate()
        login = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(sendCode.text.toString(), Regex("(49|50)秒后重发").matches(sendCode.text))
        assertFalse(sendCode.isEnabled)
        // Clearing sendCodeState and forcing the button enabled allows a resend, which restarts at
        // 60. After 61 s the button returns to "获取验证码" and is enabled.
        login.viewModel.sendCodeState.value = null
        sendCode.isEnabled = true
        sendCode.performClick()
        waitUntil { sendCode.text.toString() == "60秒后重发" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", sendCode.text.toString())
        assertTrue(sendCode.isEnabled)
    }

    @Test
    fun backAndLinks() {
        open()
        login.find<TextView>(R.id.tvPrivacy).performClick()
        // Both links open a screen whose URL arrives under "extra_url"; back finishes the login
        // screen.
        assertEquals(HttpUrl.privacy_user_url, shadowOf(login).nextStartedActivity.getStringExtra("extra_url"))
        login.find<TextView>(R.id.tvAgreement).performClick()
        assertEquals(HttpUrl.user_agreement_url, shadowOf(login).nextStartedActivity.getStringExtra("extra_url"))
        login.find<android.view.View>(R.id.btnBack).performClick()
        assertTrue(login.isFinishing)
    }
}
