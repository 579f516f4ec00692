/*
 * Opens legal documents from the splash screen in WebViewActivity, passing the URL and title as
 * extras; action 0 shows the privacy notice and any other code shows the user agreement.
 */
package ui.splash.click

import android.content.Intent
import android.view.View
import com.ralvanix.xingyubizhiapp.api.HttpUrl
import com.ralvanix.xingyubizhiapp.ui.splash.SplashActivity
import com.ralvanix.xingyubizhiapp.ui.web.WebViewActivity

class SplashClickListener(val activity: SplashActivity,val action:Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (action) {
            0->activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtra("extra_url", HttpUrl.privacy_user_url)
                putExtra("extra_title", "产品隐私说明")
            })
            else->activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtra("extra_url", HttpUrl.user_agreement_url)
                putExtra("extra_title", "用户协议")
            })
        }
    }
}
