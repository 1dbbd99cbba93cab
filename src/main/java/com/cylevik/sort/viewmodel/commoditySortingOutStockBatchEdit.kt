/*
 * Forwards a parameter map to SortApi.commoditySortingOutStockBatchEdit and returns its
 * BaseResponse<Any>.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 分拣出库批量编辑
suspend fun commoditySortingOutStockBatchEdit(params: Map<String , Any?>): BaseResponse<Any> {
    // The map is passed unchanged, and exceptions from the suspend call reach the caller.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingOutStockBatchEdit(params)
}
