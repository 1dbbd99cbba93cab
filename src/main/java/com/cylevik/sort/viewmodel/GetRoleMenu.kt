/*
 * Parameterless suspending wrapper that returns SortApi.getRoleMenu's BaseResponse of MenuBean
 * items as received.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.MenuBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 获取菜单栏
 */
internal suspend fun getRoleMenu(): BaseResponse<List<MenuBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).getRoleMenu()
}
