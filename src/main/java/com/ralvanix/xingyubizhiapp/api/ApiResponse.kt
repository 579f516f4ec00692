/*
 * isSuccess tests only code, so a success may still hold null data.
 */
package com.ralvanix.xingyubizhiapp.api

/** 接口统一返回结构：code 为 200 表示成功 */
data class ApiResponse<T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null
) {
    val isSuccess: Boolean get() = code == 200
}
