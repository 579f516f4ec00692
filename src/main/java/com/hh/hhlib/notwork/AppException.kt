package com.hh.hhlib.notwork

/** 请求失败：错误码与提示信息 */
class AppException(val errCode: Int, val errorMsg: String?, cause: Throwable? = null) :
    Exception(errorMsg, cause)
