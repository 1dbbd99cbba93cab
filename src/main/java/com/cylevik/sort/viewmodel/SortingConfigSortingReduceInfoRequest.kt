/*
 * Suspends while SortApi's sortingConfigSortingReduceInfo call looks up the given productId3,
 * which may be null, returning the untyped wrapper.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun SortingConfigSortingReduceInfoRequest(productId3: String?): BaseResponse<Any> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java)
        .sortingConfigSortingReduceInfo(productId3)
}
