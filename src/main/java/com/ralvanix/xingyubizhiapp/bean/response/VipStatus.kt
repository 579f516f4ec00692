package com.ralvanix.xingyubizhiapp.bean.response

/** 会员状态 */
data class VipStatus(
    val isVip: Boolean = false,
    val expireDate: String? = null
)

/** 个人页对会员状态的叫法 */
typealias VipInfo = VipStatus
