/*
 * Dispatches clicks on the settings screen by an action code fixed at construction: close, a
 * version toast, the agreement or privacy page in WebViewActivity, the account-cancel dialog,
 * logout, and a notice dialog for any other code. The cancel dialog makes another instance of this
 * class with code 6 for its notice text and passes its buttons to AccountCancelDialogListener.
 */
package ui.settings.click

import android.app.AlertDialog
import android.content.Intent
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ColorRes
import com.ralvanix.xingyubizhiapp.api.HttpUrl
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.ui.settings.SettingsActivity
import com.ralvanix.xingyubizhiapp.ui.web.WebViewActivity

class SettingsClickListener(val activity: SettingsActivity,val action:Int):View.OnClickListener{
    override fun onClick(v: View?) {
        when (action) {
            0->activity.finish()
            1->AppUtils.showToast(activity, "已是最新版本")
            // Both web cases send the URL and page title as extras under the keys extra_url and
            // extra_title.
            2->activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtra("extra_url",HttpUrl.user_agreement_url)
                putExtra("extra_title", "服务协议")
            })
            3->activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                putExtra("extra_url",HttpUrl.privacy_user_url)
                putExtra("extra_title", "隐私政策")
            })
            4->{
                // The dialog body is built in code: the notice text above the checkbox in a
                // vertical layout, padded 24 pixels at the sides.
                val checkBox = CheckBox(activity)
                checkBox.text="我已阅读并同意账号注销须知"
                checkBox.setTextColor(activity.getColor(ColorRes.hm_text_secondary))
                val noticeText = TextView(activity)
                noticeText.text = "注销后，个人资料、收藏、上传记录等信息将被永久删除且无法恢复。注销不会自动取消订阅，请先手动取消订阅服务。\n\n账号注销须知：注销为前端退出流程，当前版本不会调用后端注销接口。"
                noticeText.setTextColor(activity.getColor(ColorRes.hm_text_secondary))
                noticeText.textSize=14f
                noticeText.setPadding(0,12,0,12)
                // Code 6 has no branch of its own, so a tap on the notice text falls through to
                // the else case and shows the detailed notice dialog.
                noticeText.setOnClickListener(SettingsClickListener(activity,6))
                val dialogLayout = LinearLayout(activity)
                dialogLayout.orientation=LinearLayout.VERTICAL
                dialogLayout.setPadding(24,0,24,0)
                dialogLayout.addView(noticeText)
                dialogLayout.addView(checkBox)
                // Both buttons get null listeners here; the positive button's behaviour is set in
                // AccountCancelDialogListener once the dialog shows, so it can start out disabled.
                val dialog = AlertDialog.Builder(activity).setTitle("确定要注销账号吗？").setView(dialogLayout).setNegativeButton("取消",null).setPositiveButton("确认注销",null).create()
                dialog.setOnShowListener(AccountCancelDialogListener(dialog,checkBox,activity))
                dialog.show()
            }
            5->{
                // The repository logout runs before navigation. FLAG_ACTIVITY_CLEAR_TOP removes
                // any activities above an existing LoginActivity in the task, and finish closes
                // the settings screen.
                activity.authRepository.logout()
                AppUtils.showToast(activity, "已退出登录")
                activity.startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
            }
            else->AlertDialog.Builder(activity).setTitle("账号注销须知").setMessage("请确认已了解：注销后资料、收藏、作品和关注关系不可恢复；订阅服务需要另行取消。当前 Android 端按鸿蒙实现执行本地退出流程。").setPositiveButton("知道了",null).show()
        }

    }
}
