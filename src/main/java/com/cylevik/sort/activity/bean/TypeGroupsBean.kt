/*
 * Holds an id, name and sortNum, each a nullable, mutable string.
 */
package com.cylevik.sort.activity.bean

data class TypeGroupsBean(
    var id: String?, var name: String?,var sortNum: String?
)
