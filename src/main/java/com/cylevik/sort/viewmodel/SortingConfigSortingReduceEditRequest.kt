/*
 * Suspends while SortApi's sortingConfigSortingReduceEdit call receives the caller's map as given;
 * keys are not checked here and null values pass through.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse
import java.util.HashMap

suspend fun SortingConfigSortingReduceEditRequest(hashMap: Map<String, Any?>): BaseResponse<Any> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).sortingConfigSortingReduceEdit(hashMap)
}
