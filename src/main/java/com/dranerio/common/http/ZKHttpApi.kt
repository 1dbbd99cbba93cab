/*
 * Builds Retrofit services over a single shared OkHttpClient. Every request gets a token header
 * read from local storage at send time, then passes through ZKParamsInterceptor. The default base
 * URL is ZKConstant.ZKHost.APP_HOST, and an overload accepts another URL.
 */
package com.dranerio.common.http

import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.http.interceptor.ZKParamsInterceptor
import com.dranerio.common.utils.ZKMmkvUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 接口的入口：默认地址为 ZKConstant.ZKHost.APP_HOST，请求头带上本地保存的 token。
 */
class ZKHttpApi private constructor() {

    /**
     * Interceptors run in the order they are added, so ZKParamsInterceptor sees the request with
     * the token header already set.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("token", ZKMmkvUtils.getString("token")).build())
        }
        .addInterceptor(ZKParamsInterceptor())
        .build()

    fun <T> getApi(clazz: Class<T>): T = getApi(clazz, ZKConstant.ZKHost.APP_HOST)

    /**
     * Builds a new Retrofit for each call, while every instance shares one client and its
     * connection pool.
     */
    fun <T> getApi(clazz: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(clazz)

    companion object {
        // @JvmField lets Java read ZKHttpApi.INSTANCE directly as a static field.
        @JvmField
        val INSTANCE = ZKHttpApi()
    }
}

fun <T> getApi(clazz: Class<T>): T = ZKHttpApi.INSTANCE.getApi(clazz)
