/*
 * Logs in on viewModelScope and maps the repository's Result into loginState: Success, or Error
 * with the exception message or a fallback text.
 */
package com.ralvanix.xingyubizhiapp.ui.login

import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.bean.UiState
import kotlinx.coroutines.launch
import app.login.listeners.LoginViewModel

internal fun LoginViewModel.login(phone: String, code: String) {
    viewModelScope.launch {
        authRepository.login(phone, code)
            .onSuccess { loginState.value = UiState.Success(Unit) }
            .onFailure { loginState.value = UiState.Error(it.message ?: "登录失败") }
    }
}
