package app.login.listeners

import android.app.AlertDialog
import android.widget.Button
import android.widget.CompoundButton
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import privacy.DialogPrivacyBinding

/**
 * The target is cast by mode: 0 needs a LoginActivity, 1 an AlertDialog, and anything else a
 * DialogPrivacyBinding. A mismatch throws ClassCastException on the first toggle.
 */
class CheckChangeListener(
    private val target: Any,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        when (mode) {
            0 -> {
                (target as LoginActivity).updateLoginButton()
            }
            1 -> {
                (target as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = checked
            }
            else -> {
                val binding = target as DialogPrivacyBinding
                (binding.btnAgree as Button).isEnabled = checked
            }
        }
    }
}
