/*
 * Holds three product ids, two with state values, plus a nullable flag.
 */
package com.cylevik.sort.activity.bean

data class ProductBean(
    var productId1: String?,
    var productIdState1: String?,
    var productId2: String?,
    var productIdState2: String?,
    var productId3: String?,
    var isCheck: Boolean?//是否选中
) {
}
