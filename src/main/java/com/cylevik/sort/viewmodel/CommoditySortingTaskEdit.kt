/*
 * Suspending wrapper that forwards a caller-built map, unchanged, to
 * SortApi.commoditySortingTaskEdit and returns its BaseResponse.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 分拣
 */
internal suspend fun commoditySortingTaskEdit(hashMap: Map<String, Any?>): BaseResponse<Any> {
    // Nothing is checked here, so the map's contents rest with the caller.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingTaskEdit(hashMap)
}
