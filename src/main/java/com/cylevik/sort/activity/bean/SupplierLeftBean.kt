/*
 * Pairs two nullable lists of string ids with one nullable name.
 */
package com.cylevik.sort.activity.bean

data class SupplierLeftBean(
    var buyerSupplierItemIds: List<String>?,
    var sortingbuyerSupplierItemIds: List<String>?,
    var enterpriseName: String?
)
