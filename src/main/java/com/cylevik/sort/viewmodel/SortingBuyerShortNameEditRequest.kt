/*
 * Suspends while SortApi's sortingBuyerShortNameEdit call receives the given FirmBean, returning
 * the untyped response wrapper as is.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.FirmBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun SortingBuyerShortNameEditRequest(date: FirmBean): BaseResponse<Any> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).sortingBuyerShortNameEdit(date)
}
