/*
 * Sends the map to SortApi's groupingAdd and returns the response, whose payload is typed only as
 * Any.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun groupingAdd(
    hashMap: Map<String, Any?>
): BaseResponse<Any> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).groupingAdd(hashMap)
}
