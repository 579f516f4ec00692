package com.ralvanix.xingyubizhiapp.bean.response

/** 签到状态：今日是否已签到、连续天数，签到时获得的积分 */
data class CheckInStatus(
    val checkedIn: Boolean = false,
    val days: Int = 0,
    val points: Int = 0
)
