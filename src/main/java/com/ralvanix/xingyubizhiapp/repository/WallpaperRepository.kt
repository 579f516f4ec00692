/*
 * Wraps each ApiService call for wallpapers, themes, authors, favorites, downloads and user
 * actions in a suspend function that runs on Dispatchers.IO and returns a Kotlin Result. Every
 * method follows the same path: call the API, check the response's isSuccess flag, return the data
 * on success, and otherwise wrap the response's msg in an Exception. Exceptions thrown by a call
 * are caught and returned as failures rather than propagated. Calls tied to a user pass
 * AppUtils.getToken() on each request, so the repository holds no token itself. The injected
 * ApiService is the only shared state, and getThemeCollectList is the one method that chains
 * calls, fetching one detail per collected theme.
 */
package com.ralvanix.xingyubizhiapp.repository

import com.ralvanix.xingyubizhiapp.util.AppUtils
import com.ralvanix.xingyubizhiapp.api.ApiService
import com.ralvanix.xingyubizhiapp.bean.response.Author
import com.ralvanix.xingyubizhiapp.bean.response.CategoryItem
import com.ralvanix.xingyubizhiapp.bean.response.ThemeDetail
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 壁纸相关数据仓库 */
class WallpaperRepository(private val apiService: ApiService) {

    /** 获取壁纸列表 */
    suspend fun getWallpaperList(
        type: String?,
        page: Int,
        pageSize: Int = 20
    ): Result<List<WallpaperItem>> = withContext(Dispatchers.IO) {
        // Any exception thrown by the API call is caught below and becomes Result.failure, so
        // callers get a Result instead of a throw.
        try {
            val response = apiService.getWallpaperList(type, page, pageSize)
            // A successful response with null data becomes an empty list rather than a failure.
            if (response.isSuccess) Result.success(response.data ?: emptyList())
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 搜索壁纸 */
    suspend fun search(keyword: String, page: Int, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                val response = apiService.search(keyword, page, pageSize)
                // The same null-to-empty rule applies: a successful search whose data is null
                // returns success with an empty list.
                if (response.isSuccess) Result.success(response.data ?: emptyList())
                else Result.failure(Exception(response.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    /** 获取所有壁纸分类 */
    suspend fun getCategories(): Result<List<CategoryItem>> = withContext(Dispatchers.IO) {
        try {
            // Takes no paging arguments, so the whole category list arrives in one request.
            val response = apiService.getWallpaperTypes()
            if (response.isSuccess) Result.success(response.data ?: emptyList())
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 获取数据统计 */
    suspend fun getStatistics(): Result<WallpaperStatistics> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getStatistics()
            // Unlike the list methods, a null payload is a failure here because a single
            // WallpaperStatistics has no empty default. The failure message is the response's msg
            // even when isSuccess was true.
            if (response.isSuccess && response.data != null)
                Result.success(response.data)
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 获取推荐壁纸 */
    suspend fun getRecommendWallpapers(): Result<List<WallpaperItem>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getRecommendWallpapers()
            if (response.isSuccess) Result.success(response.data ?: emptyList())
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 获取随机推荐 */
    suspend fun getRandomWallpapers(count: Int = 10): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // The count, 10 by default, goes to the API unchanged with no range check.
                val response = apiService.getRandomWallpapers(count)
                if (response.isSuccess) Result.success(response.data ?: emptyList())
                else Result.failure(Exception(response.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    /** 作者排行榜 */
    suspend fun getAuthorRanking(): Result<List<Author>> = withContext(Dispatchers.IO) {
        try {
            // The token is read at call time, so a changed token applies from the next call on.
            val response = apiService.getAuthorRanking(AppUtils.getToken())
            if (response.isSuccess) Result.success(response.data ?: emptyList())
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 关注/取关作者 */
    suspend fun followAuthor(authorId: Int): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.followAuthor(AppUtils.getToken(), authorId)
            // Returns the follow state reported by the server after the toggle, not an echo of the
            // input. Null data yields false, so a successful call with no payload reads as not
            // followed.
            if (response.isSuccess) Result.success(response.data?.isFollowed ?: false)
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 获取关注列表 */
    suspend fun getFollowingList(): Result<List<Author>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getFollowingList(AppUtils.getToken())
            if (response.isSuccess) Result.success(response.data ?: emptyList())
            else Result.failure(Exception(response.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 获取用户作品 */
    suspend fun getUserWorks(page: Int = 1, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // Paging starts at page 1 with 20 items by default. Both values go to the API
                // unchanged.
                val response = apiService.getUserWorks(AppUtils.getToken(), page, pageSize)
                if (response.isSuccess) Result.success(response.data ?: emptyList())
                else Result.failure(Exception(response.msg))
            } catch (e: Exception) { Result.failure(e) }
        }
    /** 获取动漫子分类 */
    suspend fun getAnimeSubCategories(): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            val r = apiService.getAnimeSubCategories()
            // Sub-category names arrive as plain strings, and null data gives an empty list.
            if (r.isSuccess) Result.success(r.data ?: emptyList())
            else Result.failure(Exception(r.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 按子分类获取动漫壁纸 */
    suspend fun getAnimeWallpapers(subCategory: String, page: Int, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // Same pattern as the other paged lists. subCategory, page and pageSize are passed
                // through untouched.
                val r = apiService.getAnimeWallpapers(subCategory, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }
    /** 获取风景子分类 */
    suspend fun getScenerySubCategories(): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            val r = apiService.getScenerySubCategories()
            if (r.isSuccess) Result.success(r.data ?: emptyList())
            else Result.failure(Exception(r.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    /** 按子分类获取风景壁纸 */
    suspend fun getSceneryWallpapers(subCategory: String, page: Int, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // Mirrors getAnimeWallpapers, using the scenery endpoint instead.
                val r = apiService.getSceneryWallpapers(subCategory, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    /** 获取精选壁纸 */
    suspend fun getCuratedWallpapers(type: String, page: Int, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // type is non-null here, unlike getWallpaperList, where a null type is passed on
                // to the API.
                val r = apiService.getCuratedWallpapers(type, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    /** 记录用户行为 */
    suspend fun recordAction(wallpaperId: Int, action: String, itemType: String = "wallpaper"): Result<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // The ApiService argument order differs from this method's: action comes before
                // wallpaperId. itemType defaults to "wallpaper".
                val response = apiService.recordAction(AppUtils.getToken(), action, wallpaperId, itemType)
                // Any response data is ignored; only success or failure is reported.
                if (response.isSuccess) Result.success(Unit)
                else Result.failure(Exception(response.msg))
            } catch (e: Exception) { Result.failure(e) }
        }
    // ========== 收藏/下载 ==========

    suspend fun getCollectStatus(photoId: Int, itemType: String = "wallpaper"): Result<Boolean> =
        withContext(Dispatchers.IO) {
            try {
                // The API takes the id as a string and returns a map keyed by that same string.
                val r = apiService.getCollectStatus(AppUtils.getToken(), photoId.toString(), itemType)
                // Example: photoId 42 looks up key "42". A missing key, a false value or null data
                // all yield false; only an explicit true yields true.
                if (r.isSuccess) Result.success(r.data?.get(photoId.toString()) == true)
                else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    suspend fun getCollectList(itemType: String = "wallpaper", page: Int = 1, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // The collect and download lists share the defaults itemType "wallpaper", page 1
                // and pageSize 20.
                val r = apiService.getCollectList(AppUtils.getToken(), itemType, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    suspend fun getDownloadList(itemType: String = "wallpaper", page: Int = 1, pageSize: Int = 20): Result<List<WallpaperItem>> =
        withContext(Dispatchers.IO) {
            try {
                // Same shape as getCollectList, but against the download-list endpoint.
                val r = apiService.getDownloadList(AppUtils.getToken(), itemType, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    // ========== 主题 ==========

    suspend fun getThemeCategories(): Result<List<String>> = withContext(Dispatchers.IO) {
        try {
            val r = apiService.getThemeCategories()
            // When the server succeeds with null data, a single default category "精选" is returned.
            // An empty list sent by the server stays empty.
            if (r.isSuccess) Result.success(r.data ?: listOf("精选"))
            else Result.failure(Exception(r.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getThemeList(category: String?, page: Int, pageSize: Int = 20): Result<List<ThemeItem>> =
        withContext(Dispatchers.IO) {
            try {
                // A null category is passed to the API as is.
                val r = apiService.getThemeList(category, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }

    suspend fun getThemeDetail(id: Int): Result<ThemeDetail> = withContext(Dispatchers.IO) {
        try {
            val r = apiService.getThemeDetail(id)
            // As in getStatistics, a successful response with a null detail is turned into a
            // failure.
            if (r.isSuccess && r.data != null) Result.success(r.data) else Result.failure(Exception(r.msg))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getThemeCollectList(page: Int = 1, pageSize: Int = 20): Result<List<ThemeItem>> =
        withContext(Dispatchers.IO) {
            try {
                // Named arguments bind page and pageSize to the matching API parameters.
                val r = apiService.getThemeCollectList(AppUtils.getToken(), page = page, pageSize = pageSize)
                if (r.isSuccess) {
                    // Only each collected item's id is used below; the full fields come from the
                    // detail lookup.
                    val collectedItems = r.data ?: emptyList()
                    // 将 CollectedItem 转换为 ThemeItem：先获取主题详情以获取完整数据
                    val themeItems = mutableListOf<ThemeItem>()
                    // Details are fetched one at a time, so a page of n collected themes costs n+1
                    // sequential requests.
                    for (item in collectedItems) {
                        // getThemeDetail already wraps its errors in a Result, so one failed
                        // lookup does not abort the loop.
                        val detailResult = getThemeDetail(item.id)
                        // Items whose detail lookup fails are dropped without notice. With 3
                        // collected themes and one failing lookup, the result holds 2 items.
                        if (detailResult.isSuccess) {
                            // The !! holds because getThemeDetail returns success only with a
                            // non-null detail.
                            val detail = detailResult.getOrNull()!!
                            // A missing image, type or category becomes an empty string.
                            // isCollected is set to true because each item came from the collect
                            // list.
                            themeItems.add(ThemeItem(
                                id = detail.id,
                                title = detail.title,
                                displayImage = detail.displayImage ?: "",
                                type = detail.type ?: "",
                                category = detail.category ?: "",
                                downloads = detail.downloads,
                                likes = detail.likes,
                                currentPrice = detail.currentPrice,
                                originalPrice = detail.originalPrice,
                                isFree = detail.isFree,
                                isVip = detail.isVip,
                                isHot = detail.isHot,
                                isCollected = true
                            ))
                        }
                    }
                    // The result keeps the collect list's order, minus any dropped entries.
                    Result.success(themeItems)
                } else {
                    // If the collect list itself fails, no detail lookups are made.
                    Result.failure(Exception(r.msg))
                }
            } catch (e: Exception) { Result.failure(e) }
        }

    suspend fun getThemeDownloadList(page: Int = 1, pageSize: Int = 20): Result<List<ThemeItem>> =
        withContext(Dispatchers.IO) {
            try {
                val r = apiService.getThemeDownloadList(AppUtils.getToken(), page = page, pageSize = pageSize)
                // Here a failed response is thrown rather than returned, but the catch below turns
                // it into Result.failure. Callers therefore see the same result shape as in the
                // other methods.
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else throw Exception(r.msg)
            } catch (e: Exception) { Result.failure(e) }
        }
    // ========== 主题 ==========

    suspend fun searchThemes(keyword: String, page: Int, pageSize: Int = 20): Result<List<ThemeItem>> =
        withContext(Dispatchers.IO) {
            try {
                // Theme search follows the same paging and null-to-empty rules as wallpaper
                // search.
                val r = apiService.searchThemes(keyword, page, pageSize)
                if (r.isSuccess) Result.success(r.data ?: emptyList()) else Result.failure(Exception(r.msg))
            } catch (e: Exception) { Result.failure(e) }
        }
}
