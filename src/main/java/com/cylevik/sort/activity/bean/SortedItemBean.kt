/*
 * Holds one record in which every field is nullable and mutable, so any value may be absent or
 * reassigned after construction.
 */
package com.cylevik.sort.activity.bean

data class SortedItemBean(
    var orderId: String?,
    var goodsName: String?,
    var orderCode: String?,
    var buyerSupplierName: String?,
    var bookingNum: String?,
    var centBasketNum: String?,
    var goodsUnit: String?,
    var outStock: String?,
    var task: String?,
    var isSorter: Boolean?,
    var sorterName: String?,
    var sorterNameID: String?,
    var productId3: String?,
    var type:String?
)
