/*
 * Handles theme detail clicks by kind: kinds 0 and 1 both finish the activity, and any other kind
 * starts the download through performDownload.
 */
package app.click.detail

import android.view.View
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity

/**
 * 主题详情页的点击监听器。
 */
class ThemeDetailClickListener(
    private val activity: ThemeDetailActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.finish()
            else -> activity.performDownload()
        }
    }
}
