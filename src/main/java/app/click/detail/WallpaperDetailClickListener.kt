/*
 * Handles wallpaper detail clicks by kind: 0 finishes the activity, and any other kind downloads
 * the wallpaper once storage permission allows it.
 */
package app.click.detail

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import app.compat.ContextCompat
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity

/**
 * 壁纸详情页按钮与下载权限检查的点击监听器。
 */
class WallpaperDetailClickListener(
    private val activity: WallpaperDetailActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> {
                // Below API 29 the download needs WRITE_EXTERNAL_STORAGE; if it is not granted,
                // AppUtils.requestStoragePermission is called with request code 1001 and nothing is downloaded.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    // This click ends here, and this listener does not start the download after
                    // the request.
                    AppUtils.requestStoragePermission(
                        activity,
                        1001
                    )
                } else {
                    // This runs on API 29 and later whatever the permission state, or on older
                    // levels once write permission is granted.
                    activity.performDownload()
                }
            }
        }
    }
}
