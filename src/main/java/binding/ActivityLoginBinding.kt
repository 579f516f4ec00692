/*
 * Inflates the login layout detached from any parent and resolves its eight child views by id in
 * one pass, so a missing id fails at inflate time with a NullPointerException naming the resource.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.binding.requiredView
import app.res.IdRes
import app.res.LayoutRes

/** 登录页的视图 */
class ActivityLoginBinding(
    val root: View,
    val btnBack: ImageView,
    val btnLogin: Button,
    val btnSendCode: TextView,
    val cbAgree: CheckBox,
    val etCode: EditText,
    val etPhone: EditText,
    val tvAgreement: TextView,
    val tvPrivacy: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityLoginBinding {
            val v = inflater.inflate(LayoutRes.activity_login, null, false)
            // Arguments are matched by position; etCode and etPhone are both EditText, so swapping
            // them would still compile.
            return ActivityLoginBinding(
                v, v.requiredView(IdRes.btnBack), v.requiredView(IdRes.btnLogin), v.requiredView(IdRes.btnSendCode),
                v.requiredView(IdRes.cbAgree), v.requiredView(IdRes.etCode), v.requiredView(IdRes.etPhone),
                v.requiredView(IdRes.tvAgreement), v.requiredView(IdRes.tvPrivacy)
            )
        }
    }
}
