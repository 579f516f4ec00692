package com.ralvanix.xingyubizhiapp.bean.response

/** 壁纸分类；typename 为空表示“推荐” */
data class CategoryItem(
    val id: Int = 0,
    val typename: String = "",
    val name: String = "",
    val status: Int = 1,
    val count: Int = 0
)
