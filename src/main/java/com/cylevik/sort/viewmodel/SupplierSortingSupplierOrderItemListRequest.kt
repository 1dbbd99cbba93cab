/*
 * Suspends while SortApi fetches client products for a nullable list of buyer supplier item ids.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun SupplierSortingSupplierOrderItemListRequest(buyerSupplierItemIds: List<String>?): BaseResponse<List<ProductClientBean>> {
    // The empty string and three "2" values are fixed arguments that callers cannot set.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java)
        .supplierSortingSupplierOrderItemList(buyerSupplierItemIds, "", "2", "2", "2")
}
