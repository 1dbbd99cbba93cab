/*
 * Holds optional callbacks for an HTTP call's success, failure, start and loading states; the on*
 * methods set them, and each new call replaces the previous callback.
 */
package com.dranerio.common.ext

import com.dranerio.core.http.httpbase.exception.AppException

class HttpResultCallBack<T> {

    var success: ((T) -> Unit)? = null

    var failed: ((AppException) -> Unit)? = null


    var loading: (() -> Unit)? = null

    var start: (() -> Unit)? = null

    fun onSuccess(call: (T) -> Unit) {
        success = call
    }

    fun onFailed(call: (AppException) -> Unit) {
        failed = call
    }

    fun onStart(call: () -> Unit) {
        start = call
    }

    fun onLoading(call: () -> Unit) {
        loading = call
    }

}
