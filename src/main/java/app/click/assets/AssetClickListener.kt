/*
 * Routes a click on the asset list screen by kind: 0 finishes the activity, 1 switches the list to
 * wallpaper, and any other value switches it to theme.
 */
package app.click.assets

import android.view.View
import com.ralvanix.xingyubizhiapp.ui.assets.AssetListActivity

/**
 * 资产列表页返回与类型切换的点击监听器。
 */
class AssetClickListener(
    private val activity: AssetListActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.switchType("wallpaper")
            else -> activity.switchType("theme")
        }
    }
}
