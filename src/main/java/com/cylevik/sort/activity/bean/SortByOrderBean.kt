/*
 * Holds one goods line of an order for sorting, with sorting state and sorter.
 */
package com.cylevik.sort.activity.bean

/**
 * Only centBasketNum and isSorter are not Strings.
 */
data class SortByOrderBean(
    var id:String?,
    var orderCode:String?,
    var goodsCode:String?,
    var goodsName:String?,
    var goodsUnit:String?,
    var receiptDate:String?,
    var bookingNum:String?,
    var centBasketNum:Double?,
    var productRemark:String?,
    var outStock:String?,
    var task:String?,
    var sortingState:String?,
    var sorterName:String?,
    var isSorter:Boolean?
)
