/*
 * Declares the code, message, data and success accessors each response type implements, and
 * defines 200 as the shared success code.
 */
package com.dranerio.core.http

import androidx.annotation.Keep

@Keep
abstract class BaseResponse<out T> {

    abstract fun getResponseCode(): Int
    abstract fun getResponseMsg(): String?
    abstract fun getResponseData(): T?
    abstract fun isSuccess(): Boolean

    companion object {
        const val SUCCESS_CODE = 200
    }
}
