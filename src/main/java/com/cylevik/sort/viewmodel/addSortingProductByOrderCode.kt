/*
 * Forwards a parameter map to SortApi.addSortingProductByOrderCode and returns its GroupingMessage
 * response.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.GroupingMessage
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 单据编号添加商品
suspend fun addSortingProductByOrderCode(params: Map<String,Any?>): BaseResponse<GroupingMessage> {
    // Nothing is caught here, so any exception from the suspend call reaches the caller.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).addSortingProductByOrderCode(params)
}
