/*
 * Converts a BaseResponse, a plain value or a Throwable into a ResultState and assigns it to a
 * MutableLiveData. Observers then receive either Success carrying the data or Error carrying an
 * AppException. Because these extensions assign value directly, LiveData requires them to run on
 * the main thread.
 */
package com.hh.hhlib.event

import androidx.lifecycle.MutableLiveData
import com.hh.hhlib.notwork.AppException
import com.hh.hhlib.notwork.BaseResponse
import com.hh.hhlib.notwork.ExceptionHandle

/**
 * desc : 分层请求结果j解析
 */
fun <T> MutableLiveData<ResultState<T>>.paresResult(result: BaseResponse<T>) {
    value = when {
        result.isSucces() -> {
            ResultState.onAppSuccess(result.responseData)
        }
        else -> {
            // Any response where isSucces() is false becomes an Error built from its code and
            // message, and its data is discarded.
            ResultState.onAppError(AppException(result.responseCode, result.responseMsg))
        }
    }
}

fun <T> MutableLiveData<ResultState<T>>.paresResult(result: T) {
    value = ResultState.onAppSuccess(result)
}


fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    this.value = ResultState.onAppError(ExceptionHandle.handleException(e))
}

/** 分层请求结果：成功（携带数据）或失败（携带 AppException） */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    /**
     * Error extends ResultState<Nothing>, so the out variance lets one Error stand in for any
     * ResultState<T>.
     */
    data class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }
}
