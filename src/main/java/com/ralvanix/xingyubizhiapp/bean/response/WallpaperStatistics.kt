package com.ralvanix.xingyubizhiapp.bean.response

/** 数据统计 */
data class WallpaperStatistics(
    val hotCategories: List<String>? = null
)
