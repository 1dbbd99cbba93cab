package com.cylevik.sort.activity.bean

//分组列表
data class GroupItemBean(
    var id: String?,
    var category: String?,
    var supplierId: String?,
    var createdTime: String?,
    var createdUserId: String?,
    var createdUserName: String?,
    var isDeleted: String?,
    var sorterNameID: String?,
    var sorterName: String?
)
