/*
 * Small helpers shared by the screens: a short toast, starting the wallpaper and theme detail
 * screens, reading the stored session token from SPUtils, and a storage-permission dialog. The
 * dialog's positive button depends on a denial flag stored in the same preferences.
 */
package com.ralvanix.xingyubizhiapp.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.image.PermissionClickListener
import app.image.SettingsClickListener
import com.google.gson.Gson
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity

/** 应用的通用小工具：提示、页面跳转、会话令牌与存储权限申请 */
object AppUtils {

    /** 显示一条短提示 */
    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** 打开壁纸详情，壁纸以 JSON 传入 */
    @JvmStatic
    fun openWallpaperDetail(context: Context, wallpaper: WallpaperItem) {
        // The whole item is sent as a Gson JSON string under extra_wallpaper, so the detail screen
        // must read that key and parse it back. A theme, by contrast, is sent as its id only.
        context.startActivity(
            Intent(context, WallpaperDetailActivity::class.java)
                .putExtra("extra_wallpaper", Gson().toJson(wallpaper))
        )
    }

    /** 打开主题详情 */
    @JvmStatic
    fun openThemeDetail(context: Context, theme: ThemeItem) {
        context.startActivity(
            Intent(context, ThemeDetailActivity::class.java)
                .putExtra(ThemeDetailActivity.EXTRA_THEME_ID, theme.id)
        )
    }

    /** 当前会话令牌，未登录为空串 */
    @JvmStatic
    fun getToken(): String = SPUtils.getString(AuthRepository.KEY_TOKEN)

    /** 申请存储权限；用户拒绝过则引导去系统设置 */
    @JvmStatic
    fun requestStoragePermission(activity: Activity, requestCode: Int) {
        // Defaults to false when the flag was never written, so the first request offers to grant
        // the permission rather than to open settings.
        val denied = SPUtils.sp.getBoolean("storage_permission_denied", false)
        val builder = AlertDialog.Builder(activity).setTitle("需要存储权限")
            .setMessage("保存图片到相册需要存储权限")
            .setNegativeButton("取消", null)
        if (denied) builder.setPositiveButton("去设置", SettingsClickListener(activity))
        else builder.setPositiveButton("授权", PermissionClickListener(activity, requestCode))
        builder.show()
    }
}
