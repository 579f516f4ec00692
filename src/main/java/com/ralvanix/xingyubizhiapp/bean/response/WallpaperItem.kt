/*
 * Decoded wallpaper record whose text and flag fields may be null; displayTitle and
 * displayCategory are recomputed on each read and turn null into an empty string.
 */
package com.ralvanix.xingyubizhiapp.bean.response

/** 壁纸条目 */
data class WallpaperItem(
    val id: Int = 0,
    val title: String? = null,
    val image: String? = null,
    val category: String? = null,
    val typename: String? = null,
    val resolution: String? = null,
    val type: String? = null,
    val likes: Int = 0,
    val downloads: Int = 0,
    val tags: List<String>? = null,
    val isLiked: Boolean? = null,
    val isCollected: Boolean? = null
) {
    val displayTitle: String get() = title.orEmpty()
    val displayCategory: String get() = category.orEmpty()
}

/** 我的作品页对壁纸条目的叫法 */
typealias Wallpaper = WallpaperItem
