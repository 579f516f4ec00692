/*
 * Builds the settings screen by inflating its layout, checking that each needed child exists,
 * wrapping them in a SettingsBinding and showing the root. One text view shows the installed
 * version name, read from the package manager. Six views get SettingsClickListener instances that
 * differ only in the codes 0 to 5. The activity also holds an AuthRepository built on the shared
 * HttpClient service.
 */
package com.ralvanix.xingyubizhiapp.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.SettingsBinding
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import ui.settings.click.SettingsClickListener
import app.res.IdRes
import app.res.LayoutRes
import androidx.viewbinding.ViewBindings

class SettingsActivity : BaseActivity() {
    lateinit var binding: SettingsBinding
    /**
     * Built when the activity object is constructed, so it already exists before onCreate runs.
     */
    val authRepository = AuthRepository(HttpClient.apiService)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutRes.activity_settings, null, false)
        val btnBack = view.requireChild(IdRes.btnBack) as ImageButton
        val btnLogout = view.requireChild(IdRes.btnLogout) as TextView
        // Only checked for presence
        view.requireChild(IdRes.menuGroup) as LinearLayout
        val rowAgreement = view.requireChild(IdRes.rowAgreement) as TextView
        val rowCancel = view.requireChild(IdRes.rowCancel) as TextView
        val rowPrivacy = view.requireChild(IdRes.rowPrivacy) as TextView
        val rowVersion = view.requireChild(IdRes.rowVersion) as TextView
        val tvVersion = view.requireChild(IdRes.tvVersion) as TextView
        val root = view as LinearLayout
        binding = SettingsBinding(root, btnBack, btnLogout, rowAgreement, rowCancel, rowPrivacy, rowVersion, tvVersion)
        setContentView(root)
        (binding.g as TextView).text = "当前版本 v${packageManager.getPackageInfo(packageName, 0).versionName}"
        // Each listener gets this activity and its own number from 0 to 5, and that number is the
        // only difference between them.
        binding.b.setOnClickListener(SettingsClickListener(this, 0))
        binding.f.setOnClickListener(SettingsClickListener(this, 1))
        binding.c.setOnClickListener(SettingsClickListener(this, 2))
        binding.e.setOnClickListener(SettingsClickListener(this, 3))
        binding.d.setOnClickListener(SettingsClickListener(this, 4))
        binding.a.setOnClickListener(SettingsClickListener(this, 5))
    }

    // Finds a child view of the inflated layout, failing if the layout lacks it
    private fun View.requireChild(id: Int): View =
        ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        @JvmField val defaultCode = 0
    }
}
