/*
 * Holds one request's states in LiveData, which starts with no value.
 */
package com.dranerio.core.http.httpbase

import androidx.lifecycle.MutableLiveData

/**
 * 请求状态的容器：request 发出状态，observeState 观察它。
 */
class ResultStateWrapper<T> {
    val state: MutableLiveData<HttpResultState<T>> = MutableLiveData()
}
