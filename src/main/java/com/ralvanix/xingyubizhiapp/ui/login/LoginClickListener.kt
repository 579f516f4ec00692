/*
 * Validates the login screen's input on click and passes it to the activity's view model, to
 * request a code in MODE_SEND_CODE or to log in otherwise. Bad input writes UiState.Error into the
 * matching state. Valid input sets Loading before the view model call, which later sets the
 * result.
 */
package com.ralvanix.xingyubizhiapp.ui.login

import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.ralvanix.xingyubizhiapp.bean.UiState
import kotlin.text.Regex

class LoginClickListener(
    val activity: LoginActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            MODE_SEND_CODE -> {
                val phone = (activity.binding.etPhone as EditText).text.toString().trim()
                // Accepts exactly 11 digits that begin with 1 followed by 3–9, so "13912345678"
                // passes and "12912345678" fails.
                if (phone.isEmpty() || !Regex("^1[3-9]\\d{9}$").matches(phone)) {
                    activity.viewModel.sendCodeState.value = UiState.Error("请输入正确的手机号")
                } else {
                    activity.viewModel.sendCodeState.value = UiState.Loading
                    activity.viewModel.sendCode(phone)
                }
            }
            else -> {
                // Any mode other than MODE_SEND_CODE performs login.
                val phone = (activity.binding.etPhone as EditText).text.toString().trim()
                val code = (activity.binding.etCode as EditText).text.toString().trim()

                // The agreement check runs first and only shows a toast, leaving loginState
                // unchanged.
                if (!(activity.binding.cbAgree as CheckBox).isChecked) {
                    AppUtils.showToast(activity, "请先同意用户协议和隐私政策")
                    return
                }

                if (phone.isEmpty() || !Regex("^1[3-9]\\d{9}$").matches(phone)) {
                    activity.viewModel.loginState.value = UiState.Error("请输入正确的手机号")
                    return
                }
                // Only the length is checked, so any six characters, letters included, pass.
                if (code.isEmpty() || code.length != 6) {
                    activity.viewModel.loginState.value = UiState.Error("请输入6位验证码")
                    return
                }
                activity.viewModel.loginState.value = UiState.Loading
                activity.viewModel.login(phone, code)
            }
        }
    }

    companion object {
        const val MODE_SEND_CODE = 0
    }
}
