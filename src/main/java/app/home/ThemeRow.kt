/*
 * Wraps a ThemeItem as a list entry that prints as Theme(item=...).
 */
package app.home

import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem

data class ThemeRow(val item: ThemeItem) : ListItem() {
    override fun toString(): String = "Theme(item=$item)"
}
