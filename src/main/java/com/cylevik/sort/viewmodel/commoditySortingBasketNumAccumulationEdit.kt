/*
 * Forwards a parameter map to SortApi.commoditySortingBasketNumAccumulationEdit and returns its
 * BaseResponse<Any>.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 分拣口袋累计编辑
suspend fun commoditySortingBasketNumAccumulationEdit(params: Map<String , Any?>): BaseResponse<Any> {
    // This works the same way as commoditySortingBasketNumEdit but calls the accumulation
    // endpoint, and the map is not inspected here.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingBasketNumAccumulationEdit(params)
}
