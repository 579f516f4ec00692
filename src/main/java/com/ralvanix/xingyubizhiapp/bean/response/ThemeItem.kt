package com.ralvanix.xingyubizhiapp.bean.response

/** 主题条目 */
data class ThemeItem(
    val id: Int = 0,
    val title: String = "",
    val displayImage: String = "",
    val type: String = "",
    val category: String = "",
    val downloads: Int = 0,
    val likes: Int = 0,
    val currentPrice: Int = 0,
    val originalPrice: Int? = null,
    val isFree: Boolean? = null,
    val isVip: Boolean? = null,
    val isHot: Boolean? = null,
    val isCollected: Boolean? = null
)

/** 我的作品页对主题条目的叫法 */
typealias Theme = ThemeItem
