package com.ralvanix.xingyubizhiapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.res.IdRes
import app.res.LayoutRes

/** 主题详情页的视图 */
class ActivityThemeDetailBinding(
    val root: View,
    val btnApply: Button,
    val btnBack: ImageButton,
    val btnClose: ImageButton,
    val btnCollect: ImageButton,
    val ivCover: ImageView,
    val tvMeta: TextView,
    val tvPrice: TextView,
    val tvTitle: TextView,
    val tvType: TextView,
    val tvVip: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityThemeDetailBinding {
            val v = inflater.inflate(LayoutRes.activity_theme_detail, null, false)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
            return ActivityThemeDetailBinding(
                v, find(IdRes.btnApply), find(IdRes.btnBack), find(IdRes.btnClose), find(IdRes.btnCollect),
                find(IdRes.ivCover), find(IdRes.tvMeta), find(IdRes.tvPrice), find(IdRes.tvTitle),
                find(IdRes.tvType), find(IdRes.tvVip)
            )
        }
    }
}
