package com.hh.hhlib.event

import androidx.lifecycle.B_2
import com.hh.hhlib.notwork.AppException
import com.hh.hhlib.notwork.BaseResponse
import com.hh.hhlib.notwork.ExceptionHandle

/**
 * desc : 分层请求结果j解析
 */
fun <T> B_2<ResultState<T>>.paresResult(result: BaseResponse<T>) {
    // Any response failing isSucces becomes an error carrying its responseCode and responseMsg;
    // responseData is read only on success.
    value = when {
        result.isSucces() -> {
            ResultState.onAppSuccess(result.responseData)
        }
        else -> {
            ResultState.onAppError(AppException(result.responseCode, result.responseMsg))
        }
    }
}

/**
 * Treats the given value as success without any status check.
 */
fun <T> B_2<ResultState<T>>.paresResult(result: T) {
    value = ResultState.onAppSuccess(result)
}


fun <T> B_2<ResultState<T>>.paresException(e: Throwable) {
    this.value = ResultState.onAppError(ExceptionHandle.handleException(e))
}
