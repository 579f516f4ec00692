package app.home

/** 精选列表的一行：主题或壁纸 */
sealed class ListItem
