/*
 * Suspending wrapper that returns SortApi.SortingCenterName's BaseResponse, whose payload is a
 * single String.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 获取分拣中心
 */
internal suspend fun getSortingCenterName(): BaseResponse<String> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).SortingCenterName()
}
