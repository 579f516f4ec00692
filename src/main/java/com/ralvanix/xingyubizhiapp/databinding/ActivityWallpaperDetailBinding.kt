/*
 * Builds the wallpaper detail views: the layout is inflated detached and its seven children are
 * looked up by id, any missing one raising a NullPointerException with its resource name.
 */
package com.ralvanix.xingyubizhiapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.requiredView
import app.res.IdRes
import app.res.LayoutRes

/** 壁纸详情页的视图 */
class ActivityWallpaperDetailBinding(
    val root: View,
    val btnBack: ImageButton,
    val btnCollect: ImageButton,
    val btnDownload: Button,
    val ivWallpaper: ImageView,
    val tagContainer: LinearLayout,
    val tvMeta: TextView,
    val tvTitle: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWallpaperDetailBinding {
            val v = inflater.inflate(LayoutRes.activity_wallpaper_detail, null, false)
            // Keep these in constructor order; btnBack and btnCollect share the ImageButton type,
            // so a swap would compile unnoticed.
            return ActivityWallpaperDetailBinding(
                v, v.requiredView(IdRes.btnBack), v.requiredView(IdRes.btnCollect),
                v.requiredView(IdRes.btnDownload), v.requiredView(IdRes.ivWallpaper),
                v.requiredView(IdRes.tagContainer), v.requiredView(IdRes.tvMeta), v.requiredView(IdRes.tvTitle)
            )
        }
    }
}
