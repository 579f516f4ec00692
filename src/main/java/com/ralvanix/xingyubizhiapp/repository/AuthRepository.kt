/*
 * Keeps the session in SPUtils under token and user_info: login stores both after a reply with
 * code 200 and data, logout writes null to both, and isLoggedIn checks only the token. Network
 * calls run on Dispatchers.IO and return failures as Result, carrying the server msg or the caught
 * exception.
 */
package com.ralvanix.xingyubizhiapp.repository

import com.google.gson.Gson
import com.ralvanix.xingyubizhiapp.api.ApiService
import com.ralvanix.xingyubizhiapp.bean.response.UserInfo
import com.ralvanix.xingyubizhiapp.util.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 登录会话：令牌与用户信息保存在 SPUtils 中 */
class AuthRepository(private val apiService: ApiService) {

    /** 当前登录用户，未登录为 null */
    val currentUser: UserInfo?
        get() = SPUtils.getString(KEY_USER).takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, UserInfo::class.java) }

    /**
     * A stored user without a token still counts as logged out.
     */
    fun isLoggedIn(): Boolean = SPUtils.getString(KEY_TOKEN).isNotEmpty()

    suspend fun sendCode(phone: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val r = apiService.sendCode(phone)
            if (r.isSuccess) Result.success(Unit) else Result.failure(Exception(r.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun login(phone: String, code: String): Result<UserInfo> = withContext(Dispatchers.IO) {
        try {
            val r = apiService.login(phone, code)
            val data = r.data
            if (r.isSuccess && data != null) {
                // A reply without a user stores one holding just the entered phone, so currentUser
                // is non-null after any successful login.
                val user = data.user ?: UserInfo(phone = phone)
                SPUtils.putString(KEY_TOKEN, data.token)
                SPUtils.putString(KEY_USER, Gson().toJson(user))
                Result.success(user)
            } else Result.failure(Exception(r.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    fun logout() {
        SPUtils.putString(KEY_TOKEN, null)
        SPUtils.putString(KEY_USER, null)
    }

    companion object {
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user_info"
    }
}
