/*
 * Parameterless suspending call that returns SortApi.driverList's BaseResponse of SelectBean
 * items, unchanged.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.SelectBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 获取司机人员列表
 */
internal suspend fun driverList(): BaseResponse<List<SelectBean>> {
    // Any exception from the call propagates, since nothing here catches it.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).driverList()
}
