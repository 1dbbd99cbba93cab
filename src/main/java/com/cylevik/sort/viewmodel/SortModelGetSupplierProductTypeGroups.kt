/*
 * Passes the given map unchanged to SortApi's getSupplierProductTypeGroups and returns its wrapped
 * list of type groups.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.TypeGroupsBean
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.core.http.BaseResponse

suspend fun getSupplierProductTypeGroups(
    hashMap: Map<String, Any?>
): BaseResponse<List<TypeGroupsBean>> {
    return ZKHttpApi.INSTANCE.getApi(SortApi::class.java).getSupplierProductTypeGroups(hashMap)
}
