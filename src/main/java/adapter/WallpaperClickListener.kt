/*
 * Forwards a click on a wallpaper row to the adapter's itemClickCallback with the item bound at
 * construction.
 */
package adapter

import android.view.View
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem

class WallpaperClickListener(
    val adapter: WallpaperAdapter,
    val item: WallpaperItem,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.itemClickCallback(item)
            else -> adapter.itemClickCallback(item)
        }
    }
}
