/*
 * Coroutine helpers for ViewModels and UI. Each request helper launches in viewModelScope, so the
 * work is cancelled with the ViewModel. Every failure passes through handleFail, which turns it
 * into an AppException and calls the ViewModel's token or sign hooks for those two error codes.
 * One request overload publishes Loading, Success or Error into a ResultStateWrapper, and
 * observeState, called from a LifecycleOwner, maps those states onto HttpResultCallBack callbacks
 * and the page's dialog.
 */
package com.dranerio.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.dranerio.common.base.ZKViewControl
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.constant.ZKConstant
import com.dranerio.core.http.BaseResponse
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.exception.ExceptionHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 发起请求，结果（加载中 / 成功 / 失败）发到 resultState。
 */
fun <T> ZKBaseViewModel<*>.request(
    block: suspend () -> BaseResponse<T>,
    resultState: ResultStateWrapper<T>,
    isShowDialog: Boolean = false
): Job = viewModelScope.launch {
    // Loading is posted first, so observers can show the dialog before the suspend call starts.
    resultState.state.value = HttpResultState.Loading(isShowDialog)
    // Running parseResult inside the try means a throw from it also becomes an Error state.
    resultState.state.value = try {
        HttpResultState.Success(parseResult(block()))
    } catch (e: Throwable) {
        HttpResultState.Error(handleFail(e))
    }
}

/**
 * 发起请求，不检查返回码，整个返回交给 success。
 */
fun <R> ZKBaseViewModel<*>.request(
    block: suspend () -> R,
    success: (R) -> Unit,
    error: (AppException) -> Unit
): Job = viewModelScope.launch {
    // No parseResult call happens here, so the raw result reaches success whatever code it
    // carries.
    runCatching { block() }.onSuccess(success).onFailure { error(handleFail(it)) }
}

/**
 * 发起请求，返回码为成功时把数据交给 success。
 */
fun <T> ZKBaseViewModel<*>.requestCheckCode(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job = viewModelScope.launch {
    // Only the value returned by parseResult reaches success; any throw from block or parseResult
    // goes to error.
    runCatching { parseResult(block()) }.onSuccess(success).onFailure { error(handleFail(it)) }
}

/**
 * token 失效与验签失败交给 ViewModel 处理。
 */
private fun ZKBaseViewModel<*>.handleFail(e: Throwable): AppException {
    // ExceptionHandle maps the throwable to an AppException whose errCode drives the branch below.
    val exception = ExceptionHandle.handleException(e)
    // Any code other than these two is returned without invoking a ViewModel hook.
    when (exception.errCode) {
        ZKConstant.Token_FAIL -> dealTokenInvalid(exception.errCode, exception.errorMsg)
        ZKConstant.SIGN_FAIL -> dealSignFail()
    }
    return exception
}

/**
 * 观察请求状态；showLoading 为 true 时，请求要求的加载框由页面（ZKViewControl）显示。
 */
fun <T> LifecycleOwner.observeState(
    state: ResultStateWrapper<T>,
    showLoading: Boolean = true,
    block: HttpResultCallBack<T>.() -> Unit
) {
    val back = HttpResultCallBack<T>().apply(block)
    // Owners that are not ZKViewControl still get their callbacks but no dialog.
    val control = this as? ZKViewControl
    state.state.observe(this) {
        when (it) {
            is HttpResultState.Loading -> {
                back.start?.invoke()
                back.loading?.invoke()
                // Both flags must be true: request(isShowDialog = true) observed with showLoading
                // = false shows nothing.
                if (showLoading && it.showDialog) control?.showDialog()
            }
            is HttpResultState.Success -> {
                // Called whether or not a dialog was shown.
                control?.dismissDialog()
                back.success?.invoke(it.data)
            }
            is HttpResultState.Error -> {
                control?.dismissDialog()
                back.failed?.invoke(it.exception)
            }
        }
    }
}
