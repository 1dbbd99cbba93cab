/*
 * Deletes a grouping by ID through SortApi and returns the ResultBean response; a null ID is
 * passed on unchecked.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ResultBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun groupingDelete(
    ID: String?
): BaseResponse<ResultBean> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).groupingDelete(ID)
}
