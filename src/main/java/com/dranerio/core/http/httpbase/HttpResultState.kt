/*
 * Models one request's three states; Loading and Error carry Nothing, so they fit any
 * HttpResultState type.
 */
package com.dranerio.core.http.httpbase

import com.dranerio.core.http.httpbase.exception.AppException

sealed class HttpResultState<out T> {
    class Loading(val showDialog: Boolean) : HttpResultState<Nothing>()
    class Success<out T>(val data: T) : HttpResultState<T>()
    class Error(val exception: AppException) : HttpResultState<Nothing>()
}
