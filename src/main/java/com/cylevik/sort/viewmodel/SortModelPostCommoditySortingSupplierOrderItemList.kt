/*
 * Posts the body map to SortApi's commodity sorting order item list and returns a list of
 * ProductClientBean, the same type the supplier sorting variant returns.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun postCommoditySortingSupplierOrderItemList(
    body: Map<String, Any?>
): BaseResponse<List<ProductClientBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).postCommoditySortingSupplierOrderItemList(body)
}
