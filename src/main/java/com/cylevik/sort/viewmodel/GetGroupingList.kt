/*
 * Parameterless suspending call that returns SortApi.groupingList's BaseResponse holding
 * GroupItemBean items, with no mapping.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.GroupItemBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 获取分组列表
 */
internal suspend fun getGroupingList(): BaseResponse<List<GroupItemBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).groupingList()
}
