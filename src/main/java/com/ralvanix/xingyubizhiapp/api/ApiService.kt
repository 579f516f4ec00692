/*
 * Declares the server endpoints as Retrofit suspend functions; Retrofit resolves each path against
 * HttpUrl.BASE_URL and Gson decodes the ApiResponse body. Calls made for a user take the session
 * token and send it as the token header, while catalogue and login calls take none. A non-2xx
 * reply or network error is thrown, not returned, so the repositories wrap every call and also
 * treat a code other than 200 as failure.
 */
package com.ralvanix.xingyubizhiapp.api

import com.ralvanix.xingyubizhiapp.bean.response.Author
import com.ralvanix.xingyubizhiapp.bean.response.CategoryItem
import com.ralvanix.xingyubizhiapp.bean.response.CheckInStatus
import com.ralvanix.xingyubizhiapp.bean.response.LoginResult
import com.ralvanix.xingyubizhiapp.bean.response.ThemeDetail
import com.ralvanix.xingyubizhiapp.bean.response.ThemeItem
import com.ralvanix.xingyubizhiapp.bean.response.VipStatus
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperItem
import com.ralvanix.xingyubizhiapp.bean.response.WallpaperStatistics
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** 壁纸服务接口；需要登录的接口在 token 头里带会话令牌 */
interface ApiService {

    /**
     * A null type drops the parameter, so type null, page 1, pageSize 20 requests
     * api/wallpaper/list?page=1&pageSize=20.
     */
    @GET("api/wallpaper/list")
    suspend fun getWallpaperList(@Query("type") type: String?, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    @GET("api/wallpaper/search")
    suspend fun search(@Query("keyword") keyword: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    @GET("api/wallpaper/types")
    suspend fun getWallpaperTypes(): ApiResponse<List<CategoryItem>>

    @GET("api/wallpaper/statistics")
    suspend fun getStatistics(): ApiResponse<WallpaperStatistics>

    @GET("api/wallpaper/recommend")
    suspend fun getRecommendWallpapers(): ApiResponse<List<WallpaperItem>>

    /**
     * No paging: count alone sets how many are asked for.
     */
    @GET("api/wallpaper/random")
    suspend fun getRandomWallpapers(@Query("count") count: Int): ApiResponse<List<WallpaperItem>>

    /**
     * Here type is non-null and always sent.
     */
    @GET("api/wallpaper/curated")
    suspend fun getCuratedWallpapers(@Query("type") type: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    /**
     * Names come back as plain strings, the type getAnimeWallpapers takes as subCategory; the
     * scenery pair works the same way.
     */
    @GET("api/anime/categories")
    suspend fun getAnimeSubCategories(): ApiResponse<List<String>>

    @GET("api/anime/list")
    suspend fun getAnimeWallpapers(@Query("subCategory") subCategory: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    @GET("api/scenery/categories")
    suspend fun getScenerySubCategories(): ApiResponse<List<String>>

    @GET("api/scenery/list")
    suspend fun getSceneryWallpapers(@Query("subCategory") subCategory: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    @GET("api/author/ranking")
    suspend fun getAuthorRanking(@Header("token") token: String): ApiResponse<List<Author>>

    /**
     * A POST carrying authorId as a query parameter with no body; the reply holds an Author.
     */
    @POST("api/author/follow")
    suspend fun followAuthor(@Header("token") token: String, @Query("authorId") authorId: Int): ApiResponse<Author>

    @GET("api/author/following")
    suspend fun getFollowingList(@Header("token") token: String): ApiResponse<List<Author>>

    /**
     * UserRepository calls this with page 1 and pageSize 1000 and reports the list size as the
     * works count.
     */
    @GET("api/user/works")
    suspend fun getUserWorks(@Header("token") token: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    /**
     * The payload is untyped Any, so callers can check code and msg but read nothing typed.
     */
    @POST("api/action/record")
    suspend fun recordAction(@Header("token") token: String, @Query("action") action: String, @Query("itemId") itemId: Int, @Query("itemType") itemType: String): ApiResponse<Any>

    /**
     * The reply maps string ids to a collected flag.
     */
    @GET("api/collect/status")
    suspend fun getCollectStatus(@Header("token") token: String, @Query("ids") ids: String, @Query("itemType") itemType: String): ApiResponse<Map<String, Boolean>>

    /**
     * itemType is free text, defaulted to wallpaper by UserRepository, and the reply is typed as
     * WallpaperItem; theme lists have their own endpoints below.
     */
    @GET("api/collect/list")
    suspend fun getCollectList(@Header("token") token: String, @Query("itemType") itemType: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    @GET("api/download/list")
    suspend fun getDownloadList(@Header("token") token: String, @Query("itemType") itemType: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<WallpaperItem>>

    @GET("api/theme/categories")
    suspend fun getThemeCategories(): ApiResponse<List<String>>

    /**
     * A null category is left out of the query, as with getWallpaperList.
     */
    @GET("api/theme/list")
    suspend fun getThemeList(@Query("category") category: String?, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<ThemeItem>>

    @GET("api/theme/detail")
    suspend fun getThemeDetail(@Query("id") id: Int): ApiResponse<ThemeDetail>

    @GET("api/theme/collect/list")
    suspend fun getThemeCollectList(@Header("token") token: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<ThemeItem>>

    @GET("api/theme/download/list")
    suspend fun getThemeDownloadList(@Header("token") token: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<ThemeItem>>

    @GET("api/theme/search")
    suspend fun searchThemes(@Query("keyword") keyword: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<ThemeItem>>

    /**
     * sendCode and login run before any session exists, so they take no token; login returns the
     * token the other calls send.
     */
    @POST("api/auth/sendCode")
    suspend fun sendCode(@Query("phone") phone: String): ApiResponse<Any>

    @POST("api/auth/login")
    suspend fun login(@Query("phone") phone: String, @Query("code") code: String): ApiResponse<LoginResult>

    /**
     * Both reply with CheckInStatus, which UserRepository passes on unchanged.
     */
    @GET("api/checkin/status")
    suspend fun getCheckInStatus(@Header("token") token: String): ApiResponse<CheckInStatus>

    @POST("api/checkin")
    suspend fun checkIn(@Header("token") token: String): ApiResponse<CheckInStatus>

    @GET("api/vip/status")
    suspend fun getVipStatus(@Header("token") token: String): ApiResponse<VipStatus>

    /**
     * The reply carries no typed VipStatus; getVipStatus is the call that returns one.
     */
    @POST("api/vip/purchase")
    suspend fun purchaseVip(@Header("token") token: String, @Query("vipType") vipType: Int): ApiResponse<Any>
}
