package com.dranerio.common.base.viewmodel

import com.dranerio.common.api.ZKCommonApi
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.common.http.ZKResponse

/**
 * 请求服务端公钥
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> publicKeyRequest(): ZKResponse<T> =
    ZKHttpApi.INSTANCE.getApi(ZKCommonApi::class.java).getPublicKey() as ZKResponse<T>
