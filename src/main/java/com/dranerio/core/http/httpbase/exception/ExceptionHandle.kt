/*
 * Maps any throwable to an AppException with a code and a Chinese user-facing message.
 */
package com.dranerio.core.http.httpbase.exception

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

object ExceptionHandle {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002

    /**
     * Order matters: an existing AppException passes through unchanged, and HTTP errors keep their
     * status code, so a 404 response gives code 404.
     */
    fun handleException(e: Throwable): AppException = when (e) {
        is AppException -> e
        is HttpException -> AppException(e.code(), "网络错误(${e.code()})", e)
        is JsonParseException, is IllegalStateException -> AppException(PARSE_ERROR, "解析错误", e)
        is IOException -> AppException(NETWORK_ERROR, "网络连接失败", e)
        else -> AppException(UNKNOWN, e.message ?: "未知错误", e)
    }
}
