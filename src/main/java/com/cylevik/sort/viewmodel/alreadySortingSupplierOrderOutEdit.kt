/*
 * Forwards a parameter map to SortApi.alreadySortingSupplierOrderOutEdit and returns an untyped
 * BaseResponse<Any>.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

// 供应商拣货已拣货订单退货编辑
suspend fun alreadySortingSupplierOrderOutEdit(params: Map<String, Any?>): BaseResponse<Any>{
    // The map, null values included, is passed unchanged, and exceptions reach the caller.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).alreadySortingSupplierOrderOutEdit(params)
}
