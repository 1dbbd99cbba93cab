/*
 * Holds one shipment order row: order code, supplier details, delivery and receipt times, box
 * counts and state.
 */
package com.cylevik.sort.activity.bean

/**
 * All fields are nullable Strings, box counts included.
 */
data class ShipmentItemBean(
    var orderCode: String?,         // 订单编号
    var sellerSupplierIdName: String?,
    var buyerSupplierId: String?,   // 申请供应商代码
    var buyerSupplierName: String?,     // 申请供应商全称
    var deliveryTimePoint: String?,          // 送货时间
    var receiptDate: String?,           // 收货时间
    var quantity: String?,        // 箱数
    var completeQuantity: String?,        // 完成箱数
    var noCompleteQuantity: String?,        // 未完成箱数
    var state: String?,            // 状态
)
