/*
 * Requests the grouped sorting-product list for a receipt date and a list of product ids,
 * returning a list of OrderProductBean.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.OrderProductBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 分拣商品分组列表
suspend fun commoditySortingGroupingList(receiptDate: String?,productId3s : List<String>): BaseResponse<List<OrderProductBean>> {
    // receiptDate may be null and productId3s may be empty; both are passed on unchecked.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingGroupingList(receiptDate,productId3s)
}
