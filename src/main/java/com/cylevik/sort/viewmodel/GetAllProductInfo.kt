/*
 * Suspending wrapper that passes a caller-built map to SortApi and returns an AllProductBean
 * response.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.AllProductBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 产品库获取全部产品
 */
internal suspend fun getAllProductInfo(hashMap: Map<String, Any?>): BaseResponse<AllProductBean> {
    // The SortApi method called is getProductListAll, not a method named after this wrapper.
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).getProductListAll(hashMap)
}
