/*
 * Fetches the selectable options for supplier order items as a list of SelectBean, filtered by
 * receipt date, type, supply flag and IDs.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.SelectBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun selectionSupplierOrderItemList(
    receiptDate: String?,
    permanentType: Int?,
    isSpecialSupply: Boolean?,
    stortingID: Long?,
    warehouseID: Long?
): BaseResponse<List<SelectBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).selectionSupplierOrderItemList(
        receiptDate,
        permanentType!!,
        isSpecialSupply,
        stortingID,
        warehouseID
    )
}
