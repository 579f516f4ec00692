package com.ralvanix.xingyubizhiapp.bean.response

/** 创作者 */
data class Author(
    val id: Int = 0,
    val name: String = "",
    val avatar: String? = null,
    val downloads: Int = 0,
    val works: Int = 0,
    val isFollowed: Boolean = false
)
