/*
 * Turns any request failure into an AppException with a fixed code and message; an AppException
 * passes through unchanged.
 */
package com.hh.hhlib.notwork

import com.google.gson.JsonParseException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** 把请求中抛出的异常转成带错误码的 AppException */
object ExceptionHandle {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val TIMEOUT_ERROR = 1006

    /**
     * Keep IOException after the specific branches, since timeout, connect and host errors are
     * IOExceptions too; null falls to UNKNOWN.
     */
    fun handleException(e: Throwable?): AppException = when (e) {
        is AppException -> e
        is SocketTimeoutException -> AppException(TIMEOUT_ERROR, "网络连接超时", e)
        is ConnectException, is UnknownHostException -> AppException(NETWORK_ERROR, "网络连接错误", e)
        is JsonParseException -> AppException(PARSE_ERROR, "解析错误", e)
        is IOException -> AppException(NETWORK_ERROR, "网络连接错误", e)
        else -> AppException(UNKNOWN, "未知错误", e)
    }
}
