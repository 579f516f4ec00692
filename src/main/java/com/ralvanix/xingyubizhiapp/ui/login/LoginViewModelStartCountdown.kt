/*
 * Writes 60 down to 0 into countdown, one value per second; callers cancel it through the returned
 * Job.
 */
package com.ralvanix.xingyubizhiapp.ui.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login.listeners.LoginViewModel

internal fun LoginViewModel.startCountdown(): Job = viewModelScope.launch {
    for (i in 60 downTo 0) {
        countdown.value = i
        delay(1000)
    }
}
