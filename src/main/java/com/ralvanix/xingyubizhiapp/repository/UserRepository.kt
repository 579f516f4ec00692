/*
 * Each per-user call passes the token from AppUtils.getToken and goes through call, which switches
 * to Dispatchers.IO and turns the reply into a Result. Counts come from fetching page 1 with up to
 * COUNT_PAGE_SIZE items and taking the list size.
 */
package com.ralvanix.xingyubizhiapp.repository

import com.ralvanix.xingyubizhiapp.util.AppUtils
import com.ralvanix.xingyubizhiapp.api.ApiResponse
import com.ralvanix.xingyubizhiapp.api.ApiService
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.response.CheckInStatus
import com.ralvanix.xingyubizhiapp.bean.response.VipStatus
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 个人页数据：统计数量、签到与会员状态 */
class UserRepository(private val apiService: ApiService = HttpClient.apiService) {

    /**
     * The block runs with ApiService as receiver, so callers name endpoints directly, as in call {
     * getVipStatus(token) }.
     */
    private suspend fun <T> call(block: suspend ApiService.() -> ApiResponse<T>): Result<T> =
        withContext(Dispatchers.IO) {
            try {
                val r = apiService.block()
                val data = r.data
                // Success needs code 200 and non-null data; anything else fails with the server
                // msg, which may be empty.
                if (r.isSuccess && data != null) Result.success(data) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    suspend fun getFollowingCount(): Result<Int> = call { getFollowingList(AppUtils.getToken()) }.map { it.size }

    /**
     * Only page 1 is counted, so with 1200 works the count is at most 1000.
     */
    suspend fun getWorksCount(): Result<Int> = call { getUserWorks(AppUtils.getToken(), 1, COUNT_PAGE_SIZE) }.map { it.size }

    suspend fun getMyFavorites(type: String = "wallpaper"): Result<List<WallpaperItem>> =
        call { getCollectList(AppUtils.getToken(), type, 1, COUNT_PAGE_SIZE) }

    suspend fun getMyDownloads(type: String = "wallpaper"): Result<List<WallpaperItem>> =
        call { getDownloadList(AppUtils.getToken(), type, 1, COUNT_PAGE_SIZE) }

    suspend fun getCheckInStatus(): Result<CheckInStatus> = call { getCheckInStatus(AppUtils.getToken()) }

    suspend fun checkIn(): Result<CheckInStatus> = call { checkIn(AppUtils.getToken()) }

    suspend fun getVipStatus(): Result<VipStatus> = call { getVipStatus(AppUtils.getToken()) }

    private companion object {
        const val COUNT_PAGE_SIZE = 1000
    }
}
