/*
 * Shows one theme, fetched by the id passed in the launch intent, and lets the user collect it and
 * save its display image. onCreate checks the id, wires the buttons and starts loadDetail, which
 * fills the views and, for logged-in users, reads the collect status. The collected flag, the
 * repositories and REQUEST_LOGIN_COLLECT are also used by CollectClickListener, hence the internal
 * members. A save may detour through the storage permission request, whose result calls
 * performDownload again.
 */
package com.ralvanix.xingyubizhiapp.ui.detail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.R
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.response.ThemeDetail
import com.ralvanix.xingyubizhiapp.databinding.ActivityThemeDetailBinding
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import com.ralvanix.xingyubizhiapp.util.SPUtils
import app.click.detail.ActivityRunnable
import app.click.detail.TaskRunnable
import app.image.ImageSaveTarget
import kotlinx.coroutines.launch

class ThemeDetailActivity : BaseActivity() {
    internal lateinit var binding: ActivityThemeDetailBinding
    internal val wallpaperRepository = WallpaperRepository(HttpClient.apiService)
    internal val authRepository = AuthRepository(HttpClient.apiService)

    internal var themeId: Int = 0
    /**
     * Stays null until the detail request succeeds, so tapping apply before then shows the
     * resource-unavailable toast in performDownload.
     */
    private var theme: ThemeDetail? = null
    internal var collected: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out under the status bar and hides it, so the cover can fill the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        binding = ActivityThemeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getIntExtra returns 0 when the extra is missing, so an id of 0 counts as invalid and the
        // screen closes before any request.
        themeId = intent.getIntExtra(EXTRA_THEME_ID, 0)
        if (themeId == 0) {
            AppUtils.showToast(this, "参数错误")
            finish()
            return
        }

        setupInteractions()
        loadDetail()
    }

    private fun setupInteractions() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnClose.setOnClickListener { finish() }
        binding.btnCollect.setOnClickListener { toggleCollect() }
        binding.btnApply.setOnClickListener { performDownload() }
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            val themeResult = wallpaperRepository.getThemeDetail(themeId)
            themeResult.onSuccess { detail ->
                theme = detail
                Glide.with(this@ThemeDetailActivity)
                    .load(detail.displayImage)
                    .placeholder(R.drawable.bg_wallpaper_detail_placeholder)
                    .error(R.drawable.bg_wallpaper_detail_placeholder)
                    .dontAnimate()
                    .into(binding.ivCover)
                binding.tvType.text = if (detail.isFree == true) "免费" else "主题套装"
                binding.tvVip.visibility = if (detail.isVip == true) View.VISIBLE else View.GONE
                binding.tvTitle.text = detail.title
                // A null likes count shows as 0, and formatCount shortens both numbers, so 12345
                // downloads show as 1.2w.
                binding.tvMeta.text = "${formatCount(detail.downloads)} 使用 · ${formatCount(detail.likes ?: 0)} 喜欢"
                val originalPrice = detail.originalPrice
                // Branch order matters: free wins over VIP, and the original price is shown only
                // when it exceeds the current one, so 30 and 18 give ¥18 followed by 原价 ¥30.
                binding.tvPrice.text = when {
                    detail.isFree == true -> "免费"
                    detail.isVip == true -> "会员免费"
                    originalPrice != null && originalPrice > detail.currentPrice -> "¥${detail.currentPrice}  原价 ¥$originalPrice"
                    else -> "¥${detail.currentPrice}"
                }
            }
            if (themeResult.isFailure) {
                AppUtils.showToast(this@ThemeDetailActivity, "主题加载失败")
            }
            // The collect status is fetched only for logged-in users, after the detail request
            // whether it succeeded or not; a failed status call leaves collected unchanged.
            if (!authRepository.isLoggedIn()) return@launch
            val collectResult = wallpaperRepository.getCollectStatus(themeId, "theme")
            collectResult.onSuccess {
                collected = it
                updateCollectButton()
            }
        }
    }

    private fun toggleCollect() {
        if (!authRepository.isLoggedIn()) {
            // The login result comes back through onActivityResult, which reloads the detail but
            // doesn't toggle, so the user taps again after logging in.
            startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_LOGIN_COLLECT)
            return
        }
        lifecycleScope.launch {
            val result = wallpaperRepository.recordAction(themeId, "collect", "theme")
            result.onSuccess {
                collected = !collected
                updateCollectButton()
                AppUtils.showToast(this@ThemeDetailActivity, if (collected) "已收藏" else "已取消收藏")
            }
            if (result.isFailure) {
                AppUtils.showToast(this@ThemeDetailActivity, "操作失败，请重试")
            }
        }
    }

    internal fun updateCollectButton() {
        binding.btnCollect.setImageResource(
            if (collected) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_border
        )
        // A null tint lets the filled icon keep its own colors, while the outline icon is tinted
        // white.
        binding.btnCollect.imageTintList = if (collected) null else {
            androidx.core.content.ContextCompat.getColorStateList(this, R.color.white)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login or any other request code is ignored; a successful login reruns
        // loadDetail to pick up the collect status.
        if (requestCode == REQUEST_LOGIN_COLLECT && resultCode == RESULT_OK) {
            loadDetail()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_STORAGE_PERMISSION) return
        // An empty grantResults, as when the request is cancelled, counts as denied. The stored
        // flag records the outcome, and a grant retries the download.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            SPUtils.putBoolean("storage_permission_denied", false)
            performDownload()
        } else {
            SPUtils.putBoolean("storage_permission_denied", true)
            AppUtils.showToast(this, "未授权存储权限，无法保存主题；可在系统设置中重新开启")
        }
    }

    internal fun performDownload() {
        val imageUrl = theme?.displayImage.orEmpty()
        if (imageUrl.isBlank()) {
            AppUtils.showToast(this, "主题资源不可用")
            return
        }
        // Only below Android 10 does saving need WRITE_EXTERNAL_STORAGE. The request ends this
        // call, and a grant comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            AppUtils.requestStoragePermission(this, REQUEST_STORAGE_PERMISSION)
            return
        }

        // The button is disabled and relabelled before the load starts, so repeated taps can't
        // start another save.
        binding.btnApply.isEnabled = false
        binding.btnApply.text = "正在下载..."
        // The timestamp keeps the names of repeated saves of one theme apart, so theme 42 gives
        // xingyu_theme_42_<millis>.jpg.
        val displayName =
            "xingyu_theme_${themeId}_${System.currentTimeMillis()}.jpg"
        // Loading through the application context keeps the request off this activity's lifecycle.
        // The first callback posts ActivityRunnable to the UI thread and records a download
        // action, and the second posts TaskRunnable with the error.
        Glide.with(applicationContext)
            .asBitmap()
            .load(imageUrl)
            .into(
                ImageSaveTarget(this, displayName, {
                    runOnUiThread(ActivityRunnable(this, 0))
                    lifecycleScope.launch {
                        wallpaperRepository.recordAction(themeId, "download", "theme")
                    }
                }, { error ->
                    runOnUiThread(TaskRunnable(0, this, error))
                })
            )
    }

    /**
     * Values from 10000 up use w and values from 1000 up use k, each with one decimal, so 1500
     * gives 1.5k and 999 stays 999.
     */
    private fun formatCount(value: Int): String = when {
        value >= 10000 -> "%.1fw".format(value / 10000.0)
        value >= 1000 -> "%.1fk".format(value / 1000.0)
        else -> value.toString()
    }

    companion object {
        const val EXTRA_THEME_ID = "extra_theme_id"

        const val REQUEST_LOGIN_COLLECT = 1102
        private const val REQUEST_STORAGE_PERMISSION = 1101
    }
}
