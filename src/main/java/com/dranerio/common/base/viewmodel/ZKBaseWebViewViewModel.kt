/*
 * Web view ViewModel built without a model; it adds one LiveData for favorite request state.
 */
package com.dranerio.common.base.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dranerio.core.http.httpbase.HttpResultState

class ZKBaseWebViewViewModel : ZKBaseViewModel<ZKBaseModel>() {

    var favoriteData: MutableLiveData<HttpResultState<Any>> = MutableLiveData()
}
