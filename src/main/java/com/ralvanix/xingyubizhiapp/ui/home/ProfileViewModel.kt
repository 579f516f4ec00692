/*
 * Backs the profile screen with state flows for the user, summed counts, check-in status, VIP info
 * and a message string. load runs on construction and again after a successful VIP purchase. It
 * queries the repositories one after another in a single coroutine and uses zero, false or null
 * for any call that fails. checkIn and purchaseVip report their outcome through message.
 */
package com.ralvanix.xingyubizhiapp.ui.home

import com.ralvanix.xingyubizhiapp.util.AppUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.response.CheckInStatus
import com.ralvanix.xingyubizhiapp.bean.response.UserInfo
import com.ralvanix.xingyubizhiapp.bean.response.VipInfo
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.repository.UserRepository
import app.home.CheckInState
import app.home.ProfileStats
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    val authRepository: AuthRepository = AuthRepository(HttpClient.apiService)
) : ViewModel() {

    /**
     * Built here, unlike authRepository, which the constructor accepts.
     */
    private val userRepository = UserRepository()
    val user = MutableStateFlow<UserInfo?>(null)
    val stats = MutableStateFlow<ProfileStats?>(null)
    val checkInState = MutableStateFlow<CheckInState?>(null)
    val vipStatus = MutableStateFlow<VipInfo?>(null)
    /**
     * Being a StateFlow, setting the same text twice in a row emits only once.
     */
    val message = MutableStateFlow<String?>(null)

    init { load() }

    fun load() {
        viewModelScope.launch {
            user.value = authRepository.currentUser
            // A failed count shows as 0 instead of aborting the rest of the load.
            val followingCount = userRepository.getFollowingCount().getOrDefault(0)
            val worksCount = userRepository.getWorksCount().getOrDefault(0)

            val favResult = userRepository.getMyFavorites()
            val favCount = favResult.getOrNull()?.size ?: 0
            val themeFavCount = userRepository.getMyFavorites("theme").getOrNull()?.size ?: 0
            val downloadCount = userRepository.getMyDownloads().getOrNull()?.size ?: 0
            val themeDownloadCount = userRepository.getMyDownloads("theme").getOrNull()?.size ?: 0
            // Favorites and downloads add the default and "theme" lists, e.g. 5 + 2 favorites
            // shows 7.
            stats.value = ProfileStats(
                favCount + themeFavCount,
                downloadCount + themeDownloadCount,
                worksCount,
                followingCount
            )
            // A failure shows as not checked in with 0 days.
            checkInState.value = userRepository.getCheckInStatus().getOrDefault(CheckInStatus(false, 0))
                .let { CheckInState(it.checkedIn, it.days) }
            vipStatus.value = userRepository.getVipStatus().getOrNull()
        }
    }

    fun checkIn() {
        viewModelScope.launch {
            userRepository.checkIn()
                .onSuccess { result ->
                    checkInState.value = CheckInState(true, result.days)
                    message.value = "签到成功，获得 ${result.points} 积分"
                }
                .onFailure { message.value = it.message ?: "签到失败，请重试" }
        }
    }

    fun purchaseVip(vipType: Int) {
        viewModelScope.launch {
            // runCatching turns thrown exceptions into failure; a response that arrives but is not
            // a success shows its msg instead.
            runCatching {
                HttpClient.apiService.purchaseVip(AppUtils.getToken(), vipType)
            }.onSuccess { response ->
                if (response.isSuccess) {
                    message.value = "会员开通成功"
                    // Refetches every profile field, not only the VIP status.
                    load() // 刷新会员状态
                } else {
                    message.value = response.msg
                }
            }.onFailure {
                message.value = it.message ?: "开通失败，请重试"
            }
        }
    }

    companion object {
        /** 会员按钮与会员横幅：开通会员 */
        fun onHeaderClick(viewModel: ProfileViewModel) {
            // Always requests VIP_TYPE, which is 1.
            viewModel.purchaseVip(VIP_TYPE)
        }

        const val VIP_TYPE = 1
    }
}
