/*
 * Tells DiffUtil whether two items held as Any are the same entry and whether their contents
 * match, casting to the type that mode selects. Items of another type throw ClassCastException.
 */
package adapter

import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import androidx.recyclerview.widget.DiffUtil
import app.home.ListItem
import app.home.ThemeRow
import app.home.WallpaperRow

// mode 1 compares list rows, mode 3 theme items, every other mode wallpaper items
class WallpaperDiffCallback(val mode: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean = when (mode) {
        1 -> {
            val oldRow = oldItem as ListItem
            val newRow = newItem as ListItem
            // A WallpaperRow and a ThemeRow are never the same item, even with equal ids;
            // WallpaperRow id 5 against ThemeRow id 5 gives false.
            if (oldRow is WallpaperRow && newRow is WallpaperRow) {
                oldRow.item.id == newRow.item.id
            } else {
                oldRow is ThemeRow && newRow is ThemeRow && oldRow.item.id == newRow.item.id
            }
        }
        3 -> (oldItem as ThemeItem).id == (newItem as ThemeItem).id
        else -> (oldItem as WallpaperItem).id == (newItem as WallpaperItem).id
    }
    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean = when (mode) {
        // Contents are compared with equals, and DiffUtil asks this only for pairs that
        // areItemsTheSame already matched.
        1 -> (oldItem as ListItem) == (newItem as ListItem)
        3 -> (oldItem as ThemeItem) == (newItem as ThemeItem)
        else -> (oldItem as WallpaperItem) == (newItem as WallpaperItem)
    }
}
