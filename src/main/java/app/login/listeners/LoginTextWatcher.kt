/*
 * Every edit of the watched field ends in one LoginActivity.updateLoginButton call; the before and
 * during callbacks do nothing.
 */
package app.login.listeners

import android.text.Editable
import android.text.TextWatcher
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity

/** 手机号（mode 0）或验证码（mode 1）变化时刷新登录按钮 */
class LoginTextWatcher(private val activity: LoginActivity, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Called after the new text is in place.
        activity.updateLoginButton()
    }
}
