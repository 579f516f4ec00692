/*
 * Opens the wallpaper and theme detail screens with the same extras the app uses, then checks
 * texts, taps, logged server calls and saved images. MediaStoreProvider is registered under
 * MediaStore.AUTHORITY before each test. It records every inserted ContentValues and creates a
 * temp file for each row that is opened for writing. This lets a test read back the name, MIME
 * type and bytes of a saved image.
 */
package com.ralvanix.xingyubizhiapp

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.ui.detail.ThemeDetailActivity
import com.ralvanix.xingyubizhiapp.ui.detail.WallpaperDetailActivity
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's media store, as far as these screens use it: rows inserted and the bytes written to them. */
class MediaStoreProvider : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += values!!
        // The returned id is the row count after adding, so the first insert gets id 1 and the
        // second id 2.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // The uri's last segment is the id from insert, minus one. Row 1's bytes therefore land
        // under key 0, where downloadSavesAJpegThroughMediaStore reads them.
        val file = File.createTempFile("media", ".jpg").also { files[uri.lastPathSegment!!.toInt() - 1] = it }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
    }
    /**
     * Queries return null, and delete and update change nothing; these tests check only inserts
     * and written files.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Kept in the companion so tests can read what the provider instance received.
         * mediaStore() clears both before each test.
         */
        val rows = mutableListOf<ContentValues>()
        val files = mutableMapOf<Int, File>()
    }
}

/** Wallpaper and theme detail, opened as the app opens them. */
class DetailTest : AppTest() {

    @Before
    fun mediaStore() {
        // Cleared first because the collections outlive each test and would otherwise break the
        // single() calls with rows left from earlier tests.
        MediaStoreProvider.rows.clear()
        MediaStoreProvider.files.clear()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun wallpaper(id: Int): WallpaperItem =
        runBlocking { HttpClient.apiService.getWallpaperList("anime", 1, 24) }.data!!.first { it.id == id }

    private fun openWallpaper(item: WallpaperItem?) = Robolectric.buildActivity(
        WallpaperDetailActivity::class.java,
        Intent().apply { if (item != null) putExtra("extra_wallpaper", Gson().toJson(item)) }
    ).setup().get()

    private fun openTheme(id: Int) = Robolectric.buildActivity(
        ThemeDetailActivity::class.java, Intent().putExtra(ThemeDetailActivity.EXTRA_THEME_ID, id)
    ).setup().get()

    @Test
    fun wallpaperDetailShowsImageTextsAndRecordsTheView() {
        val item = wallpaper(1)
        val detail = openWallpaper(item)
        assertEquals("樱花少女", detail.find<TextView>(R.id.tvTitle).text.toString())
        // The likes part comes from the item itself, so this expectation follows whatever the stub
        // returns.
        assertEquals("4K · ${item.likes} 喜欢 · 1.3w 下载", detail.find<TextView>(R.id.tvMeta).text.toString())
        val tags = detail.find<LinearLayout>(R.id.tagContainer)
        assertEquals(listOf("动漫", "热血"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        waitUntil(advance = true) { detail.find<ImageView>(R.id.ivWallpaper).drawable is BitmapDrawable }
        // The view is recorded as a logged request whose query carries action=view&itemId=1.
        waitUntil { StubEnv.server.log().any { it.contains("action=view&itemId=1&") } }
    }

    @Test
    fun missingWallpaperOrThemeIsAParameterError() {
        assertTrue(openWallpaper(null).isFinishing)
        assertEquals("参数错误", lastToast())
        assertTrue(openTheme(0).isFinishing)
        assertEquals("参数错误", lastToast())
    }

    @Test
    fun tagsFallBackToTheCategory() {
        // With an empty tag list, the tag row falls back to the category text.
        val detail = openWallpaper(wallpaper(2).copy(tags = emptyList()))
        assertEquals("二次元", (detail.find<LinearLayout>(R.id.tagContainer).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun collectNeedsASessionThenTogglesOnTheServer() {
        val detail = openWallpaper(wallpaper(4))
        val collect = detail.find<View>(R.id.btnCollect)
        collect.performClick()
        val login = shadowOf(detail).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // Collect without a session starts login for a result with request code 1002; the theme
        // screen uses 1102.
        assertEquals(1002, login.requestCode)
        StubEnv.login()
        // the login result reloads the collect status, which replaces what the screen held
        detail.collected = true
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        // Because collected was set to true beforehand, seeing it turn false proves the reload ran
        // and took the server's status.
        waitUntil { !detail.collected }
        collect.performClick()
        waitUntil { lastToast() == "已收藏" }
        assertEquals(R.drawable.ic_favorite_filled, shadowOf(detail.find<ImageView>(R.id.btnCollect).drawable).createdFromResId)
        // Checks that the server, not just the screen, holds the collect.
        val status = runBlocking { com.ralvanix.xingyubizhiapp.repository.WallpaperRepository(HttpClient.apiService).getCollectStatus(4) }
        assertEquals(true, status.getOrNull())
        collect.performClick()
        waitUntil { lastToast() == "已取消收藏" }
    }

    @Test
    fun downloadSavesAJpegThroughMediaStore() {
        val detail = openWallpaper(wallpaper(5))
        val button = detail.find<Button>(R.id.btnDownload)
        button.performClick()
        // The button shows progress text while the download runs and returns to 下载壁纸 afterwards.
        assertEquals("正在下载...", button.text.toString())
        waitUntil(advance = true) { lastToast() == "下载成功" }
        assertEquals("下载壁纸", button.text.toString())
        val row = MediaStoreProvider.rows.single()
        // The saved name is xingyu_5_ followed by digits and .jpg.
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("xingyu_5_\\d+\\.jpg")))
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        val bytes = MediaStoreProvider.files[0]!!.readBytes()
        // The written bytes begin with the JPEG start-of-image marker.
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
        waitUntil { StubEnv.server.log().any { it.contains("action=download&itemId=5&") } }
    }

    @Test
    fun themeDetailShowsPriceRulesAndCounts() {
        val theme = openTheme(1)
        waitUntil { theme.find<TextView>(R.id.tvTitle).text.isNotEmpty() }
        assertEquals("极光主题", theme.find<TextView>(R.id.tvTitle).text.toString())
        assertEquals("主题套装", theme.find<TextView>(R.id.tvType).text.toString())
        assertEquals("2.2w 使用 · 3.1k 喜欢", theme.find<TextView>(R.id.tvMeta).text.toString())
        assertEquals("¥12  原价 ¥15", theme.find<TextView>(R.id.tvPrice).text.toString())
        // Theme 1 shows a current and an original price, while ids 2, 4 and 5 each show a single
        // price text. Id 4 also shows tvVip.
        val prices = mapOf(2 to "¥6", 4 to "会员免费", 5 to "免费")
        for ((id, price) in prices) {
            val t = openTheme(id)
            waitUntil { t.find<TextView>(R.id.tvPrice).text.isNotEmpty() }
            assertEquals(price, t.find<TextView>(R.id.tvPrice).text.toString())
        }
        assertEquals(View.VISIBLE, openTheme(4).let { t -> waitUntil { t.find<TextView>(R.id.tvPrice).text.isNotEmpty() }; t.find<View>(R.id.tvVip).visibility })
    }

    @Test
    fun themeApplySavesTheCoverAndCollectNeedsASession() {
        // The failed detail load leaves the screen without a theme, so Apply answers with a toast.
        // A second open of the same id loads normally.
        StubEnv.server.failNext = "api/theme/detail"
        val unloaded = openTheme(7)
        waitUntil { lastToast() == "主题加载失败" }
        unloaded.find<Button>(R.id.btnApply).performClick()
        assertEquals("主题资源不可用", lastToast())
        val theme = openTheme(7)
        waitUntil { theme.find<TextView>(R.id.tvTitle).text.isNotEmpty() }
        theme.find<View>(R.id.btnCollect).performClick()
        assertEquals(1102, shadowOf(theme).nextStartedActivityForResult.requestCode)
        theme.find<Button>(R.id.btnApply).performClick()
        // Apply saves the cover through the media store under an xingyu_theme_7_ name and logs a
        // download action of type theme.
        waitUntil(advance = true) { lastToast() == "主题已保存" }
        assertTrue(MediaStoreProvider.rows.single().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("xingyu_theme_7_"))
        waitUntil { StubEnv.server.log().any { it.contains("action=download&itemId=7&itemType=theme") } }
    }
}
