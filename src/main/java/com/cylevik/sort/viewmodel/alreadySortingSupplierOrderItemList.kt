/*
 * Passes eight filter values to SortApi.alreadySortingSupplierOrderItemList and returns its
 * SortedBean response; of these, only receiptDate is non-null.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.SortedBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 供应商拣货已分拣列表
suspend fun alreadySortingSupplierOrderItemList(receiptDate: String, enterpriseName: String?, productId3: String?, goodsName: String?, PermanentType: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?): BaseResponse<SortedBean> {
    // Arguments keep their declared order and nullability, including PermanentType, StortingID and
    // WarehouseID, with no defaults or checks.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).alreadySortingSupplierOrderItemList(receiptDate, enterpriseName, productId3, goodsName, PermanentType, isSpecialSupply, StortingID, WarehouseID)
}
