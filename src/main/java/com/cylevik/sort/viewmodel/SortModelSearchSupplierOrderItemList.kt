/*
 * Searches supplier order items by passing ten nullable filters to SortApi and returns the
 * matching product list response.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun searchSupplierOrderItemList(
    receiptDate: String?,
    name: String?,
    centBasketNum: String?,
    weighting: String?,
    task: String?,
    isSorter: String?,
    permanentType: Int?,
    isSpecialSupply: Boolean?,
    stortingID: Long?,
    warehouseID: Long?
): BaseResponse<List<ProductClientBean>> {
    // Arguments are matched by position, so the order here must follow SortApi's parameters, or
    // same-typed values such as the String filters end up in the wrong fields.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).searchSupplierOrderItemList(
        receiptDate,
        name,
        centBasketNum,
        weighting,
        task,
        isSorter,
        permanentType,
        isSpecialSupply,
        stortingID,
        warehouseID
    )
}
