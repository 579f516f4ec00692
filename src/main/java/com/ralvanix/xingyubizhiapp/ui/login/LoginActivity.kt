/*
 * Runs the phone-number login screen, wiring its views to listener objects by type code and to a
 * shared LoginViewModel. The view model's LiveData drives the screen's state. Send-code state and
 * the countdown both set the send button's label and whether it is enabled. Login state sets the
 * login button and, on success, stores a logged-in flag and finishes with RESULT_OK. The countdown
 * lives in the view model, so it survives rotation; onDestroy resets it only when the activity is
 * really ending.
 */
package com.ralvanix.xingyubizhiapp.ui.login

import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import androidx.activity.viewModels
import binding.ActivityLoginBinding
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.util.SPUtils
import app.login.listeners.CheckChangeListener
import app.login.listeners.LoginActionListener
import app.login.listeners.LoginTextWatcher
import app.login.listeners.LoginViewModel

class LoginActivity : BaseActivity() {

    val viewModel: LoginViewModel by viewModels()
    lateinit var binding: ActivityLoginBinding

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Restores the login button's default label and enables it whatever the input fields hold,
         * so this is used only after a login attempt ends.
         */
        fun resetLoginButton(activity: LoginActivity) {
            activity.binding.btnLogin.isEnabled = true
            activity.binding.btnLogin.text = "登录"
        }
    }

    fun updateLoginButton() {
        val phone = binding.etPhone.text.toString().trim()
        val code = binding.etCode.text.toString().trim()
        val agreed = binding.cbAgree.isChecked
        // Lengths are taken after trimming the ends, so inner spaces still count. For example,
        // "13800000000" with code "12345" stays disabled because the code has 5 characters, not 6.
        binding.btnLogin.isEnabled = phone.length == 11 && code.length == 6 && agreed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener(LoginActionListener(this, 0))
        binding.btnSendCode.setOnClickListener(LoginClickListener(this, 0))
        binding.btnLogin.setOnClickListener(LoginClickListener(this, 1))
        binding.tvPrivacy.setOnClickListener(LoginActionListener(this, 1))
        binding.tvAgreement.setOnClickListener(LoginActionListener(this, 2))

        binding.etPhone.addTextChangedListener(LoginTextWatcher(this, 0))
        binding.etCode.addTextChangedListener(LoginTextWatcher(this, 1))
        binding.cbAgree.setOnCheckedChangeListener(CheckChangeListener(this, 0))

        viewModel.sendCodeState.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    binding.btnSendCode.isEnabled = false
                    binding.btnSendCode.text = "发送中..."
                }
                is UiState.Success -> {
                    AppUtils.showToast(this, "验证码已发送")
                }
                is UiState.Error -> {
                    binding.btnSendCode.isEnabled = true
                    binding.btnSendCode.text = "获取验证码"
                    AppUtils.showToast(this, state.message)
                }
                else -> {}
            }
        }

        viewModel.countdown.observe(this) { seconds ->
            if (seconds > 0) {
                binding.btnSendCode.isEnabled = false
                binding.btnSendCode.text = "${seconds}秒后重发"
            } else {
                binding.btnSendCode.isEnabled = true
                binding.btnSendCode.text = "获取验证码"
            }
        }

        viewModel.loginState.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    binding.btnLogin.isEnabled = false
                    binding.btnLogin.text = "登录中..."
                }
                is UiState.Success -> {
                    // The label is reset even though the activity finishes right after.
                    resetLoginButton(this)
                    AppUtils.showToast(this, "登录成功")
                    // The flag is stored before finish(), so it is already written when the caller
                    // gets RESULT_OK.
                    SPUtils.putBoolean("is_logged_in", true)
                    setResult(RESULT_OK)
                    finish()
                }
                is UiState.Error -> {
                    resetLoginButton(this)
                    AppUtils.showToast(this, state.message)
                }
                else -> {}
            }
        }
    }

    /**
     * This also runs on configuration changes, while the viewModels() instance survives them, so
     * the countdown is left running then.
     */
    override fun onDestroy() {
        super.onDestroy()
        // On rotation the same view model instance is kept, so resetting here would cut short a
        // countdown that is still running.
        if (isChangingConfigurations) return
        // Stop the resend countdown and reset it to its full length
        viewModel.countdownJob?.cancel()
        viewModel.countdown.value = 60
    }
}
