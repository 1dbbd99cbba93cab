/*
 * Plain holder for one product's date, quantity, order, storage and warehouse ids, all optional.
 */
package com.cylevik.sort.activity.bean

data class ProductInfoCount(
    val manufactureDate : String? = null,
    val orderId : Long? = null,
    val productId : Long? = null,
    val quantity : Double? = null,
    val stortingID : Long? = null,
    val warehouseID : Long? = null,
)
