/*
 * Suspends while SortApi fetches an order's client products, passing the caller's filters through
 * and returning the response wrapper unchanged.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun callSortByOrderNOInfo(
    orderCode: String?,
    goodsName: String?,
    centBasketNum: String?,
    permanentType: Int?,
    isSpecialSupply: Boolean?,
    stortingId: Long?,
    warehouseId: Long?
): BaseResponse<List<ProductClientBean>> {
    // The empty string and three "2" values are fixed arguments here, so callers cannot set those
    // positions.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).sortByOrderNOInfo(
        orderCode,
        goodsName,
        centBasketNum,
        "",
        "2",
        "2",
        "2",
        permanentType,
        isSpecialSupply,
        stortingId,
        warehouseId
    )
}
