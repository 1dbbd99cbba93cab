/*
 * Declares the Retrofit endpoints for the public key, the company weight settings and the print
 * settings, each returning a ZKResponse. Callers obtain it through
 * ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java) and must call it from a coroutine because
 * every method suspends. All paths start with a slash, so Retrofit resolves them against the host
 * root of the base URL.
 */
package com.dranerio.common.api

import com.dranerio.common.bean.WeightSettingBean
import com.dranerio.common.bean.ZKPublicKeyBean
import com.dranerio.common.http.ZKResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The edit endpoints take an untyped HashMap body, so field names and value types are checked only
 * by the server.
 */
interface ZKCommonApi {

    /**
     * 获取公钥
     */
    @GET("/jyOpenApi/secure/rsa/publicKey")
    suspend fun getPublicKey(): ZKResponse<ZKPublicKeyBean>

    /**
     * 获取公司设置
     */
    @GET("/sorting/sortingBuyer/sortingConfigCompanyConfiguration")
    suspend fun sortingConfigCompanyConfiguration(): ZKResponse<WeightSettingBean>

    /**
     * 批量设置计量单位
     */
    @POST("/sorting/sortingBuyer/supplierCommonWeightUnitEdit")
    suspend fun supplierCommonWeightUnitEdit(@Body map: HashMap<String, Any>): ZKResponse<Any>

    /**
     * 设置小数位数
     */
    @POST("/sorting/sortingBuyer/supplierCommonDecimalUnitEdit")
    suspend fun supplierCommonDecimalUnitEdit(@Body map: HashMap<String, Any>): ZKResponse<Any>

    /**
     * 查询打印设置
     */
    @GET("/sorting/sortingConfig/sortingConfigIsPrintInfo")
    suspend fun sortingConfigIsPrintInfo(): ZKResponse<Boolean>

    /**
     * 修改打印设置
     */
    @POST("/sorting/sortingConfig/sortingConfigIsPrintEdit")
    suspend fun sortingConfigIsPrintEdit(@Body map: HashMap<String, Any>): ZKResponse<Any>
}
