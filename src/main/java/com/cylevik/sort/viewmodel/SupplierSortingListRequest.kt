/*
 * Suspends while SortApi's supplierSortingList call fetches supplier rows for an enterprise name,
 * receipt date and weighting type, all non-null strings passed through in order.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.SupplierLeftBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun SupplierSortingListRequest(
    enterpriseName: String,
    receiptDate: String,
    weightingType: String
): BaseResponse<List<SupplierLeftBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).supplierSortingList(enterpriseName, receiptDate, weightingType)
}
