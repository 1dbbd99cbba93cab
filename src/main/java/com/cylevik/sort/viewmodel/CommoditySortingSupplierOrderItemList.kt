/*
 * Suspending wrapper that fetches ProductClientBean items from SortApi for the given
 * buyerSupplierItemIds and enterpriseName.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 供应商订单的产品列表
 */
internal suspend fun commoditySortingSupplierOrderItemList(
    buyerSupplierItemIds: List<String>,
    enterpriseName: String,
    weightingType: String?
): BaseResponse<List<ProductClientBean>> {
    // The three middle arguments are fixed to "2" on every call; only the ids, enterpriseName and
    // the nullable weightingType come from the caller.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java)
        .commoditySortingSupplierOrderItemList(
            buyerSupplierItemIds, enterpriseName, "2", "2", "2", weightingType
        )
}
