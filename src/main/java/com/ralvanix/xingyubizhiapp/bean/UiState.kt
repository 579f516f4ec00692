/*
 * The data-less states use Nothing, so through out variance they fit any UiState<T>.
 */
package com.ralvanix.xingyubizhiapp.bean

/** 页面状态：空闲、加载中、成功（携带数据）、失败（携带提示） */
sealed class UiState<out T> {
    object Idle : UiState<Nothing>()
    object Loading : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val message: String) : UiState<Nothing>()
}
