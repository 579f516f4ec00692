/*
 * Click handler for the login screen whose mode picks the action. Mode 0 closes the activity, mode
 * 1 opens the privacy URL and any other value opens the user-agreement URL. Both URLs open in
 * WebViewActivity with a fixed title.
 */
package app.login.listeners

import android.content.Intent
import android.view.View
import com.ralvanix.xingyubizhiapp.api.HttpUrl
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.web.WebViewActivity

class LoginActionListener(
    private val activity: LoginActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finish()
            1 -> {
                val url = HttpUrl.privacy_user_url
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    // The extra keys are plain strings, so renaming one here also means changing
                    // it where WebViewActivity reads them.
                    putExtra("extra_url", url)
                    putExtra("extra_title", "隐私政策")
                }
                activity.startActivity(intent)
            }
            else -> {
                val url = HttpUrl.user_agreement_url
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("extra_url", url)
                    putExtra("extra_title", "用户协议")
                }
                activity.startActivity(intent)
            }
        }
    }
}
