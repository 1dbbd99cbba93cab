/*
 * Fetches the order products for a receipt date and a product id list through SortApi and returns
 * the BaseResponse unchanged; a null date is passed on as is.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.OrderProductBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun withoutCommodityGroupingList(receiptDate: String?, productId3s: List<String>): BaseResponse<List<OrderProductBean>> {
   return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).withoutCommodityGroupingList(receiptDate,productId3s)

}
