/*
 * Stores the application context statically in onCreate; reading context before then throws
 * UninitializedPropertyAccessException.
 */
package com.ralvanix.xingyubizhiapp

import android.app.Application
import android.content.Context

/** 应用入口，保存全局 Context 供 SPUtils 等工具使用 */
class FhkjApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
