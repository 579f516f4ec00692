/*
 * Shows the user's collected wallpapers and themes in the shared asset list, and leaves for the
 * login page when no one is signed in.
 */
package com.ralvanix.xingyubizhiapp.ui.assets

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.ui.login.LoginActivity
import kotlinx.coroutines.launch

/**
 * 我的收藏。复用 [AssetListActivity]。
 *
 * 未登录时直接跳登录页。
 */
class FavoritesActivity : AssetListActivity() {
    private val title = "我的收藏"
    private val emptyMessage = "还没有收藏内容"
    private val showHeader = true

    override fun getEmptyMessage(): String {
        return emptyMessage
    }

    override fun shouldShowHeader(): Boolean {
        return showHeader
    }

    override fun getPageTitle(): String {
        return title
    }

    override suspend fun loadThemes() = repository.getThemeCollectList()
    override suspend fun loadWallpapers() = repository.getCollectList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate has already built the UI and started the wallpaper load, so that
        // request goes out before the login check.
        super.onCreate(savedInstanceState)
        // The check is asynchronous, so the page appears briefly before finish runs.
        lifecycleScope.launch {
            val auth = AuthRepository(HttpClient.apiService)
            // When the user is logged in, nothing happens here and the page stays open.
            if (!auth.isLoggedIn()) {
                startActivity(Intent(this@FavoritesActivity, LoginActivity::class.java))
                finish()
            }
        }
    }
}
