/*
 * Sends the body map to SortApi's orderItemList and returns its product list response; callers
 * must run it inside a coroutine.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun orderItemList(
    body: Map<String, Any?>
): BaseResponse<List<ProductClientBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).orderItemList(body)
}
