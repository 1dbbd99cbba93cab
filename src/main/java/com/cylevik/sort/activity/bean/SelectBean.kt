/*
 * Holds id, name and phone, with type defaulting to false.
 */
package com.cylevik.sort.activity.bean

data class SelectBean(
    var id: String?,
    var name: String?,
    var phone: String?,
    var type: Boolean = false
)
