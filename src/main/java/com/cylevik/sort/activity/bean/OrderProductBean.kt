package com.cylevik.sort.activity.bean

/**
 * @Description:商品在分拣台相关信息
 */
data class OrderProductBean(
    var buyerSupplierItemIds:ArrayList<String>?,
    var sortingbuyerSupplierItemIds:ArrayList<String>?,
    var goodsName:String?,
    var goodsCode:String?,
    var goodsUnit:String?,
    var centBasketNum:String?,
    var outStock:String?,
    var task:String?,
    var total:String?,
    var processed:String?,
    var weightingType:String?
)
