/*
 * Builds the help and feedback screen by inflating its layout, wrapping the required child views
 * in a SettingsBinding and showing its root as content. A fixed list of four question and answer
 * pairs is turned into rows inside one container, each with a bold white question over a
 * hint-colored answer, and thin lines between them. Four views get HelpFeedbackClickListener
 * instances that differ only in the codes 0 to 3. If any required child is missing, creation stops
 * with a NullPointerException naming that resource.
 */
package com.ralvanix.xingyubizhiapp.ui.settings

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.SettingsBinding
import com.ralvanix.xingyubizhiapp.BaseActivity
import ui.settings.click.HelpFeedbackClickListener
import app.res.ColorRes
import app.res.IdRes
import app.res.LayoutRes
import androidx.viewbinding.ViewBindings

class HelpFeedbackActivity : BaseActivity() {
    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutRes.activity_help_feedback, null, false)
        val btnBack = view.requireChild(IdRes.btnBack) as ImageButton
        val btnEmail = view.requireChild(IdRes.btnEmail) as TextView
        val btnService = view.requireChild(IdRes.btnService) as TextView
        val btnSubmit = view.requireChild(IdRes.btnSubmit) as TextView
        val etFeedback = view.requireChild(IdRes.etFeedback) as EditText
        val faqGroup = view.requireChild(IdRes.faqGroup) as LinearLayout
        // All children are looked up before the binding is built, so a missing view fails here,
        // before any content is shown.
        binding = SettingsBinding(view as LinearLayout, btnBack, btnEmail, btnService, btnSubmit, etFeedback, faqGroup)
        setContentView(binding.b as LinearLayout)

        binding.c.setOnClickListener(HelpFeedbackClickListener(this, 0))

        // FAQ 条目
        val faqData = listOf(
            "如何设置壁纸？" to "下载壁纸后，点击应用按钮即可设置为桌面壁纸。",
            "如何成为会员？" to "点击我的页面中的会员横幅，选择套餐即可开通。",
            "壁纸下载失败怎么办？" to "请检查网络连接，或尝试清除缓存后重试。",
            "如何联系客服？" to "您可以通过下方的反馈入口提交问题，我们会尽快回复。"
        )
        // Destructuring splits each Pair into its question q and answer a, and the index is used
        // only to decide where dividers go.
        faqData.forEachIndexed { index, (q, a) ->
            val item = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // setPadding takes raw pixels, so this spacing is not scaled by screen density.
                setPadding(16, 14, 16, 14)
            }
            item.addView(TextView(this).apply {
                text = q
                setTextColor(getColor(ColorRes.white))
                textSize = 14f
                // Passing the current typeface keeps its font family and only adds the bold style.
                setTypeface(typeface, Typeface.BOLD)
            })
            item.addView(TextView(this).apply {
                text = a
                setTextColor(getColor(ColorRes.hm_text_hint))
                textSize = 13f
                setPadding(0, 8, 0, 0)
            })
            (binding.g as LinearLayout).addView(item)
            // With four entries, indexes 0 to 2 get a divider after them and index 3 does not, so
            // there are three lines and none after the last row.
            if (index < faqData.lastIndex) {
                (binding.g as LinearLayout).addView(View(this).apply {
                    setBackgroundColor(Color.parseColor("#2A2A44"))
                    // The line fills the container's width and is one pixel high.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                    )
                })
            }
        }

        binding.e.setOnClickListener(HelpFeedbackClickListener(this, 1))
        binding.a.setOnClickListener(HelpFeedbackClickListener(this, 2))
        binding.d.setOnClickListener(HelpFeedbackClickListener(this, 3))
    }

    // Finds a child view of the inflated layout, failing if the layout lacks it
    private fun View.requireChild(id: Int): View =
        ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object { @JvmField val defaultCode = 0 }
}
