/*
 * Parameterless suspending wrapper that returns SortApi.StortingWarehouseList's BaseResponse of
 * StortingWarehouseOutput items.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.StortingWarehouseOutput
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 分拣仓库列表
 */
internal suspend fun getStortingWarehouseList(): BaseResponse<List<StortingWarehouseOutput>> {
    // Any exception from the call propagates, since nothing here catches it.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).StortingWarehouseList()
}
