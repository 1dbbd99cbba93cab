/*
 * Immutable record where every field defaults to null, so any subset may be supplied.
 */
package com.cylevik.sort.activity.bean

data class StortingWarehouseOutput(
    val id: Long? = null,
    val isDefault: Boolean? = null,
    val stortingID: Long? = null,
    val stortingName: String? = null,
    val userList: Any? = null,
    val warehouseName: String? = null
)
