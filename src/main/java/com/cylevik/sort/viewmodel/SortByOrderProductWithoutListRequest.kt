/*
 * Suspends while SortApi fetches product rows for a receipt date and a without value, passing both
 * non-null strings as given and returning the wrapper.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductOneBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun callSortByOrderProductWithoutList(
    receiptDate: String,
    without: String
): BaseResponse<List<ProductOneBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java)
        .sortByOrderProductWithoutList(receiptDate, without)
}
