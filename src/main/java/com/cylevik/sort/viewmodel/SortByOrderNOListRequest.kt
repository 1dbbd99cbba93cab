/*
 * Suspends while SortApi's sortByOrderNOList call fetches the order sort list, forwarding all six
 * nullable filters in the same order and returning the response wrapper unchanged.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.OrderSortBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun callSortByOrderNOList(
    keyWords: String?,
    receiptDate: String?,
    permanentType: Int?,
    isSpecialSupply: Boolean?,
    stortingId: Long?,
    warehouseId: Long?
): BaseResponse<List<OrderSortBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java)
        .sortByOrderNOList(keyWords, receiptDate, permanentType, isSpecialSupply, stortingId, warehouseId)
}
