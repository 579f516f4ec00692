/*
 * Shows the launch screen and gates entry on a stored consent flag. onCreate inflates the splash
 * layout, checks that its required children exist, wraps it in a binding and lets content draw
 * behind the status bar. If "privacy_agreed" is false or absent, it builds a non-cancelable
 * consent dialog whose views and listeners share one DialogPrivacyBinding. Otherwise it posts an
 * ActivityRunnable on the root view to run after 1500 ms. The shown dialog is kept in
 * privacyDialog so that onDestroy can dismiss it.
 */
package com.ralvanix.xingyubizhiapp.ui.splash

import app.home.ClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.R
import com.ralvanix.xingyubizhiapp.util.SPUtils
import dialogs.PrivacyDialogBuilder
import adapter.ItemClickHandler
import app.binding.ActivitySplashBinding
import ui.splash.click.SplashClickListener
import app.login.listeners.CheckChangeListener
import privacy.DialogPrivacyBinding
import app.click.detail.ActivityRunnable
import androidx.viewbinding.ViewBindings

/**
 * 开屏页（Splash）Activity。
 *
 * 负责展示应用启动画面；若用户尚未同意隐私协议，则弹出隐私授权弹窗，
 * 否则延迟 1.5 秒执行后续流程。
 */
class SplashActivity : BaseActivity() {

    /** 视图绑定对象 */
    lateinit var binding: ActivitySplashBinding

    /** 隐私授权弹窗对象 */
    private var privacyDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // These lookups only check that the views exist and discard the result. A missing view
        // throws the NullPointerException built by missingView before setContentView runs.
        ViewBindings.findChildViewById<View>(view, R.id.ivLogo) as ImageView? ?: throw missingView(view, R.id.ivLogo)
        ViewBindings.findChildViewById<View>(view, R.id.tvAppName) as TextView? ?: throw missingView(view, R.id.tvAppName)
        ViewBindings.findChildViewById<View>(view, R.id.tvSlogan) as TextView? ?: throw missingView(view, R.id.tvSlogan)
        // The cast assumes the layout root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        binding = ActivitySplashBinding(layout, 1)
        setContentView(layout)
        
        // Lets content lay out behind the status bar while keeping the system insets stable.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        
        // An absent key defaults to false, so a first launch always shows the consent dialog.
        if (!SPUtils.sp.getBoolean("privacy_agreed", false)) {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null, false)
            val btnAgree = ViewBindings.findChildViewById<View>(dialogView, R.id.btnAgree) as Button?
                ?: throw missingView(dialogView, R.id.btnAgree)
            val btnDisagree = ViewBindings.findChildViewById<View>(dialogView, R.id.btnDisagree) as Button?
                ?: throw missingView(dialogView, R.id.btnDisagree)
            val cbConsent = ViewBindings.findChildViewById<View>(dialogView, R.id.cbConsent) as CheckBox?
                ?: throw missingView(dialogView, R.id.cbConsent)
            val tvAgreement = ViewBindings.findChildViewById<View>(dialogView, R.id.tvAgreement) as TextView?
                ?: throw missingView(dialogView, R.id.tvAgreement)
            val tvContent = ViewBindings.findChildViewById<View>(dialogView, R.id.tvContent) as TextView?
                ?: throw missingView(dialogView, R.id.tvContent)
            val tvPrivacy = ViewBindings.findChildViewById<View>(dialogView, R.id.tvPrivacy) as TextView?
                ?: throw missingView(dialogView, R.id.tvPrivacy)
            // The dialog layout's root must be a LinearLayout, both for this cast and for the
            // binding constructor.
            val dialogRoot = dialogView as LinearLayout
            val dialogBinding = DialogPrivacyBinding(
                dialogRoot, btnAgree, btnDisagree, cbConsent, tvAgreement, tvContent, tvPrivacy
            )
            val builder = PrivacyDialogBuilder(this)
            builder.setView(dialogRoot)
            // Because the dialog is not cancelable, back presses and outside touches leave it
            // open. Only code holding the dialog, such as the button handlers below or onDestroy,
            // can close it.
            builder.setCancelable(false)
            val dialog = builder.create()
            // A transparent window background means only the dialog layout's own background is
            // drawn.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val appName = getString(R.string.app_name)
            // The body text is set here, using the app name from resources, and replaces any text
            // the layout defines.
            tvContent.text = "欢迎您使用$appName，我们将严格遵守相关的法律法规和隐私保护政策以保护您的个人信息。\n\n为了提供浏览壁纸、同步数据等基本服务，应用会使用网络权限访问服务内容。\n\n保存壁纸时，仅在您主动点击下载功能后，根据系统版本和实际需要向您说明并申请必要权限；该权限仅用于将您选择的壁纸保存到本地相册。"
            
            // 链接点击
            tvPrivacy.setOnClickListener(SplashClickListener(this, 0))
            tvAgreement.setOnClickListener(SplashClickListener(this, 1))

            // 勾选框监听
            btnAgree.isEnabled = false
            // The agree button was disabled just above. This listener receives dialogBinding,
            // which holds both that button and the checkbox.
            cbConsent.setOnCheckedChangeListener(CheckChangeListener(dialogBinding, 2))
            // The agree handler gets the binding, the dialog and this activity. The disagree
            // handler gets only the dialog and the activity.
            btnAgree.setOnClickListener(ClickAction(2, dialogBinding, dialog, this))
            btnDisagree.setOnClickListener(ItemClickHandler(8, dialog, this))
            // The dialog is stored before show() so onDestroy can reach it.
            privacyDialog = dialog
            dialog.show()
         } else {
            // 已同意，正常进入
            (binding.rootView as ConstraintLayout).postDelayed(ActivityRunnable(this, 2), 1500)
        }
    }

    /** 布局中缺少必需子视图时抛出的异常 */
    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        const val NO_FLAGS = 0
        
    }

    /**
     * Dismisses a consent dialog that is still showing so it is not left attached to the destroyed
     * activity's window. When consent was already given, privacyDialog stays null and this does
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (privacyDialog?.isShowing == true) {
            privacyDialog?.dismiss()
        }
    }
}
