/*
 * Shows one wallpaper passed in as a JSON intent extra and lets the user collect or download it.
 * onCreate parses the extra into `wallpaper`, which every later method reads, fills in the image,
 * title, counts and tag chips, and gives the buttons click-listener objects built with this
 * activity and an integer. The `collected` flag is shared state: it starts from the extra, is
 * refreshed from the server when logged in, is flipped by toggleCollect, and is shown through
 * updateCollectIcon after each change. Downloads load a bitmap with Glide into an ImageSaveTarget,
 * whose callbacks post UI updates and record a download action.
 */
package com.ralvanix.xingyubizhiapp.ui.detail

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.ralvanix.xingyubizhiapp.util.AppUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.click.detail.ActivityRunnable
import app.click.detail.TaskRunnable
import app.click.detail.WallpaperDetailClickListener
import app.image.ImageSaveTarget
import com.bumptech.glide.Glide
import com.ralvanix.xingyubizhiapp.BaseActivity
import com.ralvanix.xingyubizhiapp.R
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.databinding.ActivityWallpaperDetailBinding
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.repository.WallpaperRepository
import com.ralvanix.xingyubizhiapp.util.SPUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch

class WallpaperDetailActivity : BaseActivity() {

    lateinit var binding: ActivityWallpaperDetailBinding

    lateinit var wallpaper: WallpaperItem
    var collected = false

    val wallpaperRepository = WallpaperRepository(HttpClient.apiService)
    val authRepository = AuthRepository(HttpClient.apiService)

    companion object {
        const val DEFAULT_VALUE = 0
        // Abbreviates counts to one decimal place, so 12345 gives "1.2w", 1500 gives "1.5k" and
        // 999 stays "999".
        private fun formatCount(count: Int): String = when {
            count >= 10_000 -> "%.1fw".format(count / 10_000f)
            count >= 1_000 -> "%.1fk".format(count / 1_000f)
            else -> count.toString()
        }

        // Turns relative or protocol-less image paths into an encoded https URL.
        private fun buildImageUrl(url: String?): String? {
            val value = url?.trim() ?: ""
            if (value.isBlank()) return null
            val resolved = when {
                value.startsWith("//") -> "https:$value"
                value.startsWith("/") -> "https://app.wallpaper.example$value"
                value.startsWith("http://") -> value.replaceFirst("http://", "https://")
                value.startsWith("https://") -> value
                else -> "https://app.wallpaper.example/$value"
            }
            // The allowed characters keep URL structure and existing percent escapes intact, so
            // only other characters are encoded. For example, "a b.jpg" becomes "a%20b.jpg", and
            // an existing "%20" is not encoded a second time.
            return Uri.encode(resolved, "#?&=/:@[]!$'()*+,;%")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These deprecated flags lay the content out under the status bar and hide the bar.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
            )

        binding = ActivityWallpaperDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val wallpaperJson = intent.getStringExtra("extra_wallpaper")
        // Returning here, before `wallpaper` is assigned, keeps the rest of onCreate from touching
        // the uninitialized lateinit field.
        if (wallpaperJson.isNullOrBlank()) {
            AppUtils.showToast(this, "参数错误")
            finish()
            return
        }

        wallpaper = Gson().fromJson(wallpaperJson, WallpaperItem::class.java)
        // A null isCollected counts as not collected.
        collected = wallpaper.isCollected == true

        binding.btnBack.setOnClickListener(
            WallpaperDetailClickListener(
                this, DEFAULT_VALUE
            )
        )
        binding.btnCollect.setOnClickListener(
            CollectClickListener(
                this, 1
            )
        )
        updateCollectIcon()
        binding.btnDownload.setOnClickListener(
            WallpaperDetailClickListener(
                this, 1
            )
        )

        binding.tvTitle.text = wallpaper.displayTitle.ifBlank { "星屿壁纸" }
        binding.tvMeta.text =
            "4K · ${formatCount(wallpaper.likes)} 喜欢 · ${formatCount(wallpaper.downloads)} 下载"

        // At most five tags become chips. With no tags, a single chip shows the category or a
        // default label.
        val tags = wallpaper.tags.orEmpty().take(5)
        tags.forEach { tag -> addTag(tag) }
        if (tags.isEmpty()) addTag(wallpaper.displayCategory.ifBlank { "精选" })

        val imageUrl = buildImageUrl(wallpaper.image)
        Log.d("WallpaperDetail", "Loading wallpaper detail image: $imageUrl")
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.bg_wallpaper_detail_placeholder)
            .error(R.drawable.bg_wallpaper_detail_placeholder)
            .dontAnimate()
            .into(binding.ivWallpaper)

        // A view is recorded whether or not the user is logged in. If the status request fails,
        // `collected` keeps the value taken from the extra.
        lifecycleScope.launch {
            wallpaperRepository.recordAction(wallpaper.id, "view")
            if (!authRepository.isLoggedIn()) return@launch
            wallpaperRepository.getCollectStatus(wallpaper.id)
                .onSuccess { status ->
                    collected = status
                    updateCollectIcon()
                }
        }
    }

    private fun addTag(str: String) {
        val tag = TextView(this).apply {
            text = str
            setTextColor(ContextCompat.getColor(this@WallpaperDetailActivity, R.color.white))
            textSize = 12f
            setPadding(10.dpToPx, 5.dpToPx, 10.dpToPx, 5.dpToPx)
            setBackgroundResource(R.drawable.bg_detail_tag)
        }
        binding.tagContainer.addView(tag)
        // Only the second and later chips get a start margin, so the first chip sits flush. The
        // `as?` cast leaves the margin unset when the params are not LinearLayout ones.
        if (binding.tagContainer.childCount > 1) {
            val lp = tag.layoutParams as? android.widget.LinearLayout.LayoutParams
            lp?.marginStart = 8.dpToPx
        }
    }

    /**
     * The result is truncated, not rounded. For example, 10 at density 2.75 gives 27 px.
     */
    private val Int.dpToPx: Int
        get() = (this * resources.displayMetrics.density).toInt()

    fun performDownload() {
        // Nothing in this method re-enables the button or restores its text.
        binding.btnDownload.isEnabled = false
        binding.btnDownload.text = "正在下载..."

        // A missing image path becomes an empty string here.
        val url = buildImageUrl(wallpaper.image) ?: ""
        // The timestamp makes repeated downloads of the same wallpaper use different file names.
        val name = "xingyu_${wallpaper.id}_${System.currentTimeMillis()}.jpg"

        // UI work is posted with runOnUiThread, so it runs on the main thread whichever thread
        // invokes the callback.
        val onSaved: () -> Unit = {
            runOnUiThread(ActivityRunnable(this, 1))
            lifecycleScope.launch {
                wallpaperRepository.recordAction(wallpaper.id, "download")
            }
        }

        val onError: (String) -> Unit = { msg ->
            runOnUiThread(TaskRunnable(1, this, msg))
        }
        // Using applicationContext ties the load to the app's lifetime rather than to this
        // activity's.
        Glide.with(applicationContext).asBitmap().load(url)
            .into(ImageSaveTarget(this, name, onSaved, onError))
    }

    fun updateCollectIcon() {
        binding.btnCollect.setImageResource(
            if (collected) R.drawable.ic_favorite_filled
            else R.drawable.ic_favorite_border
        )
        // Only the outline icon is tinted white. The filled icon keeps its own colours.
        binding.btnCollect.imageTintList =
            if (!collected) ContextCompat.getColorStateList(this, R.color.white) else null
    }

    fun toggleCollect() {
        lifecycleScope.launch {
            // The local flag flips only when the "collect" action succeeds on the server. On
            // failure, the state and icon stay unchanged.
            wallpaperRepository.recordAction(wallpaper.id, "collect")
                .onSuccess {
                    collected = !collected
                    updateCollectIcon()
                    AppUtils.showToast(this@WallpaperDetailActivity, if (collected) "已收藏" else "已取消收藏")
                }
                .onFailure {
                    AppUtils.showToast(this@WallpaperDetailActivity, "操作失败，请重试")
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request 1002 returns RESULT_OK, this repeats the onCreate refresh: it records
        // another view and re-reads the collect status.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            lifecycleScope.launch {
                wallpaperRepository.recordAction(wallpaper.id, "view")
                if (!authRepository.isLoggedIn()) return@launch
                wallpaperRepository.getCollectStatus(wallpaper.id)
                    .onSuccess { status ->
                        collected = status
                        updateCollectIcon()
                    }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and an empty array counts as denied. The stored
        // preference records whether the user refused.
        if (requestCode == 1001) {
            val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            if (granted) {
                SPUtils.putBoolean("storage_permission_denied", false)
                performDownload()
            } else {
                SPUtils.putBoolean("storage_permission_denied", true)
                AppUtils.showToast(this, "未授权存储权限，无法保存壁纸；可在系统设置中重新开启")
            }
        }
    }
}
