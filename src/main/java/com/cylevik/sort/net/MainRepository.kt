/*
 * Wraps one SortApi request behind a singleton: each call looks up the API through ZKHttpApi and
 * returns its response as is, with no caching or error handling.
 */
package com.cylevik.sort.net

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

object MainRepository {
    /** 单据编号添加商品的商品搜索 */
    suspend fun queryAllGoodsByPage(keyword: String, orderCode: String, permanentType: Long?, warehouseId: Long?): BaseResponse<List<ProductClientBean>> {
        return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).sortingProductList(keyword, orderCode, permanentType, warehouseId)
    }
}
