package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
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
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
            return ActivityLoginBinding(
                v, find(IdRes.btnBack), find(IdRes.btnLogin), find(IdRes.btnSendCode), find(IdRes.cbAgree),
                find(IdRes.etCode), find(IdRes.etPhone), find(IdRes.tvAgreement), find(IdRes.tvPrivacy)
            )
        }
    }
}
