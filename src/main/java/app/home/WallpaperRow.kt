/*
 * Wraps a WallpaperItem as a list entry that prints as Wallpaper(item=...).
 */
package app.home

import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem

data class WallpaperRow(val item: WallpaperItem) : ListItem() {
    override fun toString(): String = "Wallpaper(item=$item)"
}
