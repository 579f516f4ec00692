/*
 * Plain holder of public LiveData, an AuthRepository on the shared HttpClient service and the
 * countdown Job, all driven by outside functions.
 */
package app.login.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.UiState
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import kotlinx.coroutines.Job

/** 登录页状态；发送验证码、登录和倒计时见 ui.login 下的扩展函数 */
class LoginViewModel : ViewModel() {
    val authRepository = AuthRepository(HttpClient.apiService)
    val sendCodeState = MutableLiveData<UiState<Unit>>()
    val loginState = MutableLiveData<UiState<Unit>>()
    /** 重发倒计时的剩余秒数 */
    val countdown = MutableLiveData<Int>()
    /**
     * Null when no Job is stored.
     */
    var countdownJob: Job? = null
}
