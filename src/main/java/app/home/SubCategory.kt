package app.home

/** 分区的子分类名 */
typealias SubCategory = String
