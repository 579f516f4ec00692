/*
 * All getters recompute on each read; the page links build on BASE_URL.
 */
package com.ralvanix.xingyubizhiapp.api

/**
 * 服务器地址。系统属性 xingyu.api.url 可把它指向另一台主机（例如本机的接口替身）。
 */
object HttpUrl {
    const val DEFAULT_BASE_URL = "https://app.wallpaper.example/"

    /**
     * An override needs a trailing slash, as file names are appended directly.
     */
    @JvmStatic
    val BASE_URL: String
        get() = System.getProperty("xingyu.api.url") ?: DEFAULT_BASE_URL

    @JvmStatic
    val privacy_user_url: String get() = BASE_URL + "privacy.html"

    @JvmStatic
    val user_agreement_url: String get() = BASE_URL + "agreement.html"
}
