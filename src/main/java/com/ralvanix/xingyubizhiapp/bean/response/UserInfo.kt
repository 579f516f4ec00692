package com.ralvanix.xingyubizhiapp.bean.response

/** 登录用户 */
data class UserInfo(
    val id: Int = 0,
    val nickname: String? = null,
    val phone: String? = null
)

/** 登录结果：会话令牌与用户 */
data class LoginResult(
    val token: String = "",
    val user: UserInfo? = null
)
