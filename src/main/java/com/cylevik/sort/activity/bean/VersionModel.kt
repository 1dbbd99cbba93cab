/*
 * Fetches the latest version record for a project code. getLastVersionInfo builds the Retrofit
 * VersionApi against the version host through ZKHttpApi. It then hands the suspend call to
 * requestCheckCode, which delivers the result to the success or error callback.
 */
package com.cylevik.sort.activity.bean

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.ext.requestCheckCode
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException

import retrofit2.http.GET
import retrofit2.http.Query

class VersionModel : ZKBaseViewModel<ZKBaseModel>() {

    private val VERSION_URL: String = ZKConstant.ZKHost.APP_VERSION

    /**
     * The project code sent when a caller passes no appName.
     */
    private val versionId = "spwfjapp"

    /**
     *
     * 更新信息
     * */
    var versionInfoData = ResultStateWrapper<VersionInfoBean>()

    /**
     * The error callback defaults to doing nothing, so failures are ignored unless a handler is
     * given.
     */
    fun getLastVersionInfo(
        appName: String = versionId,
        success: (VersionInfoBean) -> Unit,
        error: (AppException) -> Unit = {}
    ) {
        requestCheckCode({
            ZKHttpApi.INSTANCE.getApi(
                VersionApi::class.java,
                VERSION_URL
            ).getLastVersionInfo(appName)
        }, success, error)
    }

    interface VersionApi {
        /**
         * The leading slash resolves the path from the host root, dropping any path part of
         * VERSION_URL.
         */
        @GET("/version/getLastVersionInfo")
        suspend fun getLastVersionInfo(
            @Query("projectCode") projectCode: String
        ): ZKResponse<VersionInfoBean>
    }

}
