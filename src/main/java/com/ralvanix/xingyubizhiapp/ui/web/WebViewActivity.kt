/*
 * Displays one web page in an in-app WebView under a back button and a title. onCreate inflates
 * the layout, requires the back, title and web views, and packs them into an
 * ActionModeCallbackWrapper. It then reads "extra_url" and "extra_title" from the launching
 * intent, configures the WebView and loads the URL. onDestroy destroys the WebView.
 */
package com.ralvanix.xingyubizhiapp.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.R
import app.click.assets.NavigationClickListener
import androidx.viewbinding.ViewBindings
import app.binding.ActionModeCallbackWrapper

class WebViewActivity : BaseActivity() {

    /**
     * Its fields are read back through casts to ImageView, TextView, WebView and ConstraintLayout;
     * a type mismatch throws ClassCastException.
     */
    lateinit var binding: ActionModeCallbackWrapper

    /**
     * The annotation silences the lint warning for the javaScriptEnabled setting below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_webview, null, false)
        val backView = ViewBindings.findChildViewById<View>(view, R.id.btnBack) as ImageView?
            ?: throw missingView(view, R.id.btnBack)
        val titleView = ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as TextView?
            ?: throw missingView(view, R.id.tvTitle)
        val pageView = ViewBindings.findChildViewById<View>(view, R.id.webView) as WebView?
            ?: throw missingView(view, R.id.webView)
        binding = ActionModeCallbackWrapper(view as ConstraintLayout, backView, titleView, pageView)
        setContentView(binding.callback as ConstraintLayout)

        (binding.wrappers as ImageView).setOnClickListener(NavigationClickListener(this, 2))

        // This holds the WebView's settings object, not the WebView itself.
        val webView = (binding.menus as WebView).settings
        webView.javaScriptEnabled = true
        webView.domStorageEnabled = true
        // Together with the wide viewport, this lays pages out at their declared width and zooms
        // out to fit the screen.
        webView.loadWithOverviewMode = true
        webView.useWideViewPort = true
        (binding.menus as WebView).webViewClient = WebViewClient()
        
        // Missing extras fall back to empty strings instead of null.
        val url = intent.getStringExtra("extra_url") ?: ""
        val title = intent.getStringExtra("extra_title") ?: ""
        (binding.context as TextView).text = title
        
        (binding.menus as WebView).loadUrl(url)
    }

    /** 布局中缺少必需子视图时抛出的异常 */
    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * destroy() releases the WebView's internal resources, so the view must not be used after this
     * call.
     */
    override fun onDestroy() {
        (binding.menus as WebView).destroy()
        super.onDestroy()
    }

    companion object {
        const val NO_FLAGS = 0

    }
}
