/*
 * Adapts the server's code, msg and data fields to BaseResponse, and success is decided by the
 * code alone.
 */
package com.dranerio.common.http

import androidx.annotation.Keep
import com.dranerio.core.http.BaseResponse

/**
 * 服务端统一返回：code 200 为成功。
 */
@Keep
class ZKResponse<T>(val code: Int, val msg: String?, val data: T) : BaseResponse<T>() {
    override fun getResponseCode(): Int = code
    override fun getResponseMsg(): String? = msg
    override fun getResponseData(): T = data
    /**
     * Success depends only on code equalling SUCCESS_CODE; msg and data play no part.
     */
    override fun isSuccess(): Boolean = code == SUCCESS_CODE
}
