/*
 * Works like commoditySortingGroupingList but calls SortApi.commoditySortingList, returning a list
 * of OrderProductBean.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.OrderProductBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 分拣商品列表
suspend fun commoditySortingList(date: String?,productId3s : List<String>): BaseResponse<List<OrderProductBean>> {
    // date may be null and productId3s may be empty; neither is validated here.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).commoditySortingList(date,productId3s)
}
