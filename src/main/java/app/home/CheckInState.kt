package app.home

/** 签到对话框的状态：今日是否已签到、连续签到天数 */
data class CheckInState(val checkedInToday: Boolean, val streak: Int)
