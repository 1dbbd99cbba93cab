/*
 * Suspending wrapper that hands a caller-built map to SortApi.commoditySortingOutStockEdit and
 * returns its BaseResponse.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 分拣出库编辑
 */
internal suspend fun commoditySortingOutStockEdit(hashMap: Map<String, Any?>): BaseResponse<Any> {
    // The map is forwarded unchanged, null values included.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingOutStockEdit(hashMap)
}
