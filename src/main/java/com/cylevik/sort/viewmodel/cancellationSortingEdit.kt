/*
 * Forwards a parameter map to SortApi.cancellationSortingEdit and returns its BaseResponse<Any>.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 取消分拣编辑
suspend fun cancellationSortingEdit(params: Map<String,Any?>): BaseResponse<Any>{
    // No local checks are made, and errors propagate to the caller.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).cancellationSortingEdit(params)
}
