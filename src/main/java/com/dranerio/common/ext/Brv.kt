/*
 * Adds two extensions: one runs a suspend request each time the list page refreshes and routes its
 * outcome to callbacks set by the caller, and the other keeps an adapter's models in step with a
 * LiveData list.
 */
package com.dranerio.common.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.drake.brv.BindingAdapter
import com.dranerio.common.scope.scope
import com.dranerio.common.widget.brv.ZKBrv
import com.dranerio.core.http.BaseResponse
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.exception.ExceptionHandle
import com.dranerio.core.log.ZKLog
import java.util.concurrent.CancellationException

fun <T> ZKBrv.doOnRefresh(
    block: suspend () -> BaseResponse<T>,
    listener: ZKBrv.BrvResultCallBack<T>.() -> Unit
): ZKBrv {
    val callBack = BrvResultCallBack<T>()
    listener(callBack) //监听方法
    page.onRefresh {
        page.scope {
            callBack.loading?.invoke(true)
            block().apply {
                if (isSuccess()) {
                    // The response data is cast unchecked to T; a failed response becomes an
                    // AppException, so the catch block below reports it.
                    callBack.success?.invoke(getResponseData() as T)
                } else {
                    throw AppException(getResponseCode(), getResponseMsg())
                }
            }
        }.catch {
            ZKLog.e(it)
            when (it) {
                is AppException -> {
                    callBack.failed?.invoke(it)
                }

                // Cancellation is left out so a cancelled refresh reports no failure; other errors
                // are mapped by ExceptionHandle.
                !is CancellationException -> {
                    callBack.failed?.invoke(ExceptionHandle.handleException(it))
                }
            }
        }.finally {
            // This runs in finally, so the loading indicator is turned off after success and after
            // failure.
            callBack.loading?.invoke(false)
        }
    }
    return this
}

fun <T : List<Any?>> BindingAdapter.bindModelsLiveData(liveData: LiveData<T>) {
    // Nothing is observed if rv is null or has no view-tree lifecycle owner yet.
    rv?.findViewTreeLifecycleOwner()?.let {
        liveData.observe(it) {
            models = it
        }
    }
}
