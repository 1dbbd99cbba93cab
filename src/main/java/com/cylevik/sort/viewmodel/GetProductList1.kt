/*
 * Parameterless suspending wrapper around SortApi.getProductList1 that returns its BaseResponse of
 * ProductBean items with no mapping.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

/**
 * 获取产品列表
 */
internal suspend fun getProductList1(): BaseResponse<List<ProductBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).getProductList1()
}
