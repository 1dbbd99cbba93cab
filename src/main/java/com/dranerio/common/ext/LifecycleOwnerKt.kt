/*
 * Runs a response flow in the owner's lifecycle scope and turns each response into either its data
 * or an error, which go to callbacks built from a block. launchRequest wires the start, failure
 * and success callbacks around the flow. parseResult separates success from failure by throwing.
 * When showLoading is set and the owner is a ZKViewControl, a loading dialog is shown when the
 * flow starts and dismissed when it completes.
 */
package com.dranerio.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dranerio.common.base.ZKViewControl
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.BaseResponse
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.exception.ExceptionHandle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@Deprecated("onCompletion不知道为什么不执行 放弃了")
fun <T> LifecycleOwner.launchRequest(
    flow: Flow<ZKResponse<T>>,
    showLoading: Boolean = false,
    minActiveState: Lifecycle.State = Lifecycle.State.RESUMED,
    listener: HttpResultCallBack<T>.() -> Unit,
) {
    // Builds the callback holder by running the caller's block on it; any callback the block
    // leaves null is skipped below.
    val back = HttpResultCallBack<T>().apply(listener)
    lifecycleScope.launchWhenStarted {
        flow.onStart {
            back.start?.invoke()
            if (showLoading) {
                (this@launchRequest as? ZKViewControl)?.showDialog("")
            }
        }.flowWithLifecycle(this@launchRequest.lifecycle, minActiveState)
            .flowOn(Dispatchers.IO)
            .map { parseResult(it) }
            .catch {
                // An AppException already carries the server's code and message from parseResult,
                // so it is passed on unchanged; other errors are converted by ExceptionHandle, and
                // cancellation is dropped so leaving the lifecycle reports no failure.
                if(it is AppException) {
                    back.failed?.invoke(it)
                } else if(it !is CancellationException){
                    back.failed?.invoke(ExceptionHandle.handleException(it))
                }
            }.onCompletion {
                if (showLoading) {
                    (this@launchRequest as? ZKViewControl)?.dismissDialog()
                }
            }.collect {
                // Only unwrapped data arrives here; a response that is not a success has already
                // thrown in parseResult and gone to failed.
                back.success?.invoke(it)
            }
    }
}


/**
 * 数据解构 判断请求状态
 */
fun <T> parseResult(result: BaseResponse<T>): T {
    if (result.isSuccess()) {
        // No check is made on the data itself; whatever getResponseData returns is cast as is to
        // T.
        @Suppress("UNCHECKED_CAST")
        return result.getResponseData() as T
    } else {
        // Throwing here, rather than returning, is what sends a failed response into the catch
        // block of launchRequest.
        throw AppException(result.getResponseCode(), result.getResponseMsg())
    }
}
