/*
 * Inflates the theme detail layout without a parent and resolves its ten child views by id in one
 * pass; the first missing id stops it with a NullPointerException naming that resource.
 */
package com.ralvanix.xingyubizhiapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.binding.requiredView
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
            // Arguments follow constructor order by position; btnBack, btnClose and btnCollect are
            // all ImageButtons, so swapping two of them compiles and wires the wrong button.
            return ActivityThemeDetailBinding(
                v, v.requiredView(IdRes.btnApply), v.requiredView(IdRes.btnBack), v.requiredView(IdRes.btnClose),
                v.requiredView(IdRes.btnCollect), v.requiredView(IdRes.ivCover), v.requiredView(IdRes.tvMeta),
                v.requiredView(IdRes.tvPrice), v.requiredView(IdRes.tvTitle), v.requiredView(IdRes.tvType),
                v.requiredView(IdRes.tvVip)
            )
        }
    }
}
