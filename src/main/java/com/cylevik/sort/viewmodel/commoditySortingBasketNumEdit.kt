/*
 * Forwards a parameter map to SortApi.commoditySortingBasketNumEdit and returns its
 * BaseResponse<Any>.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 分拣口袋编辑
suspend fun commoditySortingBasketNumEdit(params: Map<String , Any?>): BaseResponse<Any> {
    // getApi is called again on every call, and the map is passed unchanged.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingBasketNumEdit(params)
}
