/*
 * Wraps one private SharedPreferences file with string and boolean accessors for app-wide
 * settings.
 */
package com.ralvanix.xingyubizhiapp.util

import android.content.Context
import android.content.SharedPreferences
import com.ralvanix.xingyubizhiapp.FhkjApp
import com.google.gson.Gson

object SPUtils {

    /** SharedPreferences 实例，惰性初始化 */
    val sp: SharedPreferences by lazy { FhkjApp.context.getSharedPreferences("xingyu_wallpaper_sp", Context.MODE_PRIVATE) }

    /** Gson 实例，惰性初始化 */
    private val gson: Gson by lazy { Gson() }

    /** 读取 String 类型数据，缺省为空字符串 */
    fun getString(key: String): String {
        // Covers both a missing key and a null return, so callers always get a non-null string.
        return sp.getString(key, "") ?: ""
    }

    /** 存储 String 类型数据 */
    fun putString(key: String, value: String?) {
        // apply() updates the in-memory values at once and writes to disk asynchronously. A null
        // value removes the key.
        sp.edit().putString(key, value).apply()
    }

    /** 存储 Boolean 类型数据 */
    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
