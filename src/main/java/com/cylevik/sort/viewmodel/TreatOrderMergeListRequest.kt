/*
 * Suspends while SortApi's treatOrderMergeList call fetches goods-name rows for a receipt date,
 * weighting and task, plus four nullable filters passed through in the same order, returning the
 * wrapper unchanged.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.GoodsNameBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun callTreatOrderMergeList(
    receiptDate: String,
    weighting: String,
    task: String,
    permanentType: Int?,
    isSpecialSupply: Boolean?,
    stortingId: Long?,
    warehouseId: Long?
): BaseResponse<List<GoodsNameBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).treatOrderMergeList(
        receiptDate,
        weighting,
        task,
        permanentType,
        isSpecialSupply,
        stortingId,
        warehouseId
    )
}
