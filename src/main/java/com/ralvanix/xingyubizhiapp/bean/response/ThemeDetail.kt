package com.ralvanix.xingyubizhiapp.bean.response

/** 主题详情 */
data class ThemeDetail(
    val id: Int = 0,
    val title: String = "",
    val displayImage: String? = null,
    val type: String? = null,
    val category: String? = null,
    val downloads: Int = 0,
    val likes: Int = 0,
    val currentPrice: Int = 0,
    val originalPrice: Int? = null,
    val isFree: Boolean? = null,
    val isVip: Boolean? = null,
    val isHot: Boolean? = null
)
