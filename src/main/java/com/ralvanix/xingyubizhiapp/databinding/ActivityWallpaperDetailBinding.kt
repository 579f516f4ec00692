package com.ralvanix.xingyubizhiapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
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
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
            return ActivityWallpaperDetailBinding(
                v, find(IdRes.btnBack), find(IdRes.btnCollect), find(IdRes.btnDownload), find(IdRes.ivWallpaper),
                find(IdRes.tagContainer), find(IdRes.tvMeta), find(IdRes.tvTitle)
            )
        }
    }
}
