/*
 * Asks SortApi for the version info of the given app name and returns the response unchanged; a
 * null name is passed through.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.VersionInfoBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun getVersionInfo(
    appName: String?
): BaseResponse<VersionInfoBean> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).getVersionInfo(appName)
}
