/*
 * Sets up the shared asset list for the user's own works, with a fixed title and empty hint, no
 * header, and wallpapers from getUserWorks.
 */
package com.ralvanix.xingyubizhiapp.ui.assets

import com.ralvanix.xingyubizhiapp.bean.response.Theme
import com.ralvanix.xingyubizhiapp.bean.response.Wallpaper

/**
 * 我的作品页面
 *
 * 展示用户创作作品列表
 */
class MyWorksActivity : AssetListActivity() {

    private val title = "我的作品"
    private val emptyHint = "还没有创作作品，去试试 AI 创作吧"

    override fun getPageTitle(): String = title
    override fun getEmptyMessage(): String = emptyHint
    override fun shouldShowHeader(): Boolean = false

    override suspend fun loadThemes(): Result<List<Theme>> {
        // Themes always succeed with an empty list, so only wallpapers are ever shown.
        return Result.success(emptyList())
    }

    override suspend fun loadWallpapers(): Result<List<Wallpaper>> {
        return repository.getUserWorks()
    }
}
