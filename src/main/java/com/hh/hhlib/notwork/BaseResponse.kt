/*
 * Subclasses define the success test and where payload, code and message come from.
 */
package com.hh.hhlib.notwork

/**
 * 接口返回的基类：子类说明成功的判断方式和数据、状态码、提示信息所在的字段
 */
abstract class BaseResponse<T> {
    abstract fun isSucces(): Boolean
    abstract val responseData: T
    abstract val responseCode: Int
    abstract val responseMsg: String
}
