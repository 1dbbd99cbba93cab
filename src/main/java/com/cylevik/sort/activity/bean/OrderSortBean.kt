/*
 * Carries one order's sorting data (codes, parties, status, remarks and sort number) as nullable,
 * mutable strings.
 */
package com.cylevik.sort.activity.bean

/**
 * Equality and hash cover all fields, so mutating one changes both.
 */
data class OrderSortBean(
    var id: String?,//分拣表ID
    var sellerSupplierId: String?,
    var orderCode: String?,//订单号
    var buyerSupplierId: String?,
    var receiptDate: String?,
    var orderStatus: String?,//订单状态
    var sellerSupplierName: String?,//售货方名称
    var buyerSupplierName: String?,//购货方名称
    var buyerSupplierShortName: String?,//平台商家简短名称
    var orderRemark: String?,//备注
    var sortingRemark: String?,//分拣备注
    var deliveryRemark: String?,//配送备注
    var payRemark: String?,
    var sortNum: String?,//分拣号
    var buyerSupplierShortNameSZM: String?,//首字母
){
}
