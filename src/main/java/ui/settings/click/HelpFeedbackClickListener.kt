/*
 * Handles clicks on the help and feedback screen, with the action code given at construction
 * choosing the behaviour: 0 closes the screen, 1 checks and clears the feedback input, and 2 or
 * any other code shows a toast.
 */
package ui.settings.click

import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.EditText
import com.ralvanix.xingyubizhiapp.ui.settings.HelpFeedbackActivity

class HelpFeedbackClickListener(val activity: HelpFeedbackActivity,val action:Int):View.OnClickListener{

    override fun onClick(v: View?) {
        when (action) {
            0->activity.finish()
            1->{
                // The binding's f view is cast to EditText; after trim, input made only of spaces
                // becomes empty and is rejected like no input.
                val feedbackContent = (activity.binding.f as EditText).text?.toString()?.trim()
                if (feedbackContent.isNullOrEmpty()) {
                    AppUtils.showToast(activity, "请输入反馈内容")
                    return
                }
                // 清空输入框
                (activity.binding.f as EditText).text?.clear()
                // 显示感谢提示
                AppUtils.showToast(activity, "感谢您的反馈！")
            }
            2->AppUtils.showToast(activity, "support@example.com")
            else->AppUtils.showToast(activity, "客服工作时间：9:00-18:00")
        }
    }
}
