package com.ralvanix.xingyubizhiapp.ui.login

import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.bean.UiState
import kotlinx.coroutines.launch
import app.login.listeners.LoginViewModel

internal fun LoginViewModel.sendCode(phone: String) {
    viewModelScope.launch {
        authRepository.sendCode(phone)
            .onSuccess {
                sendCodeState.value = UiState.Success(Unit)
                // 开始倒计时
                countdownJob?.cancel()
                // Cancel the previous countdown so a resend restarts at 60, rather than leaving
                // two loops writing countdown.
                countdownJob = startCountdown()
            }
            .onFailure { sendCodeState.value = UiState.Error(it.message ?: "发送失败") }
    }
}
