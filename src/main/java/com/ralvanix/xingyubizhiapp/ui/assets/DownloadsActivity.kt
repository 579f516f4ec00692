/*
 * Fills the shared asset list with download history, using a fixed title, a fixed empty text and a
 * visible tab row.
 */
package com.ralvanix.xingyubizhiapp.ui.assets

/** 下载历史。复用 [AssetListActivity]。 */
class DownloadsActivity : AssetListActivity() {
    private val title = "下载历史"
    private val emptyMessage = "暂无下载记录"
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

    /**
     * These run inside switchType's coroutine, once for each tab selection.
     */
    override suspend fun loadThemes() = repository.getThemeDownloadList()
    override suspend fun loadWallpapers() = repository.getDownloadList()
}
