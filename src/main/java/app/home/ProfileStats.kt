package app.home

/** 个人页的四项统计 */
data class ProfileStats(val favorites: Int, val downloads: Int, val works: Int, val following: Int)
