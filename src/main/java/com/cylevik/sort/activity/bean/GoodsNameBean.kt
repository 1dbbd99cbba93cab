package com.cylevik.sort.activity.bean

//商品名、数量
data class GoodsNameBean (
    var goodsName: String?,
    var sortNum: String?
)
