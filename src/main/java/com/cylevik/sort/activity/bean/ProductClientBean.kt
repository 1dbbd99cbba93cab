/*
 * Represents one product entry of an order as a parcelable value object, with buyer, seller,
 * weighing, pricing and delivery details. Only goodsCode and detailedAddress have no default;
 * every other field defaults to null. The var fields can be changed after construction, for
 * example booking number, basket count, stock flag, warehouse, price and position. Two helpers
 * build display text: one picks a weight unit with a fallback, and the other picks between a
 * delivery time point and a shortened receipt date.
 */
package com.cylevik.sort.activity.bean

import android.os.Parcelable
import com.dranerio.common.utils.ZKDateFormatUtil
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading code from the primary constructor properties,
 * so every field here travels across a parcel. This includes productCountList, so ProductCount
 * must itself be a type Parcelize can handle.
 */
@Parcelize
data class ProductClientBean(
    /**
     * 商品编号
     */
    var goodsCode: String?,
    /**
     * 送货地址
     */
    var detailedAddress: String?,
    /**
     * 区编码
     */
    val addressCode: String?=null,
    /**
     * 预约量
     */
    var bookingNum: String?=null,
    /**
     * 采购方编号
     */
    val buyerPurchasingInstId: Long?=null,
    /**
     * 采购方名称
     */
    val buyerSupplierName: String?=null,
    /**
     * 采购方名称简称
     */
    val buyerSupplierShortName: String?=null,
    /**
     * 买方用称重单位名称
     */
    val buyerUsualWeightUnit: String?=null,
    /**
     * 百框量 非固定
     */
    var centBasketNum: Double?=null,
    /**
     * 百斤量 固定
     */
    val centBasketNumAbsolute: Double?=null,
    /**
     * 通用基础单位名称
     */
    val commonWeightUnit: String?=null,
    /**
     * 创建时间
     */
    val createdTime: String?=null,
    /**
     * 收件商户基本信息表编号
     */
    val customerId: Long?=null,
    /**
     * 收货时间
     */
    val deliveryTimePoint: String?=null,
    /**
     * 商品名称
     */
    val goodsName: String?=null,
    /**
     * 商品定价的额度单位名称
     */
    val goodsPriceUnit: String?=null,
    /**
     * 0-普通商品；1-期权商品
     */
    val goodsSource: Long?=null,
    /**
     * 商品单位名称
     */
    val goodsUnit: String?=null,
    /**
     * 是否固定
     */
    val isPermanent: Boolean?=null,
    /**
     * 是否有司机
     */
    val isSorter: Boolean?=null,
    /**
     * 订单编号
     */
    val orderCode: String?=null,
    /**
     * 订单Id
     */
    val orderId: String?=null,
    /**
     * 缺货
     */
    var outStock: String?=null,
    /**
     * 商品单位与规格关系表List
     */
    val productCountList: List<ProductCount>?=null,
    /**
     * 预约编号
     */
    val productId: Long?=null,
    /**
     * 商品分拣预约编号
     */
    val productId3: Long?=null,
    /**
     * 商品备注
     */
    val productRemark: String?=null,
    /**
     * 预约商品全名
     */
    val productTypeTitle3: String?=null,
    /**
     * 关联二维码获取地址
     */
    val qrCode: String?=null,
    /**
     * 收货日期
     */
    val receiptDate: String?=null,
    /**
     * 品类顺序表-区域地址（xxx,xxz,xxc等顺序）
     */
    val regionAddress: String?=null,
    /**
     * 所属供应方简称
     */
    val sellerSupplieAbbr: String?=null,
    /**
     * 所属供应方名称
     */
    val sellerSupplieName: String?=null,
    /**
     * 供应方编号
     */
    val sellerSupplierId: Long?=null,
    /**
     * 序号
     */
    val sequence: Long?=null,
    /**
     * 系列
     */
    val series: String?=null,
    /**
     * 司机名称
     */
    val sorterName: String?=null,
    /**
     * 分拣人ID
     */
    val sorterNameID: Long?=null,
    /**
     * 步长
     */
    val stepLength: Double?=null,
    /**
     * 停靠点总数
     */
    val stopTotal: Long?=null,
    /**
     * 分拣人ID
     */
    val stortingID: Long?=null,
    /**
     * 货物编号（用于打包）
     */
    val supplyGoodsCode: String?=null,
    /**
     * 任务
     */
    val task: Long?=null,
    /**
     * 标签模板id
     */
    val templateId: String?=null,
    /**
     * 合计
     */
    val total: Long?=null,
    val type: Long?=null,
    /**
     * 更新时间
     */
    val updateTime: String?=null,
    /**
     * 用称重单位名称
     */
    val usualWeightUnit: String?=null,
    /**
     * 仓库ID
     */
    var warehouseID: Long?=null,
    /**
     * 货物称重属性,0-称重（包括按件），1-称重，2-件数监控,3-之前的称重货物（暂时停用）
     */
    val weightingType: Long?=null,
    /**
     * 价格
     */
    var sellPrice:Double?=null,
    /**
     * 买方报价单子项id
     */
    val quotationDetailOfBuyerId:Long?=null,
    /**
     * 序号
     */
    var position:Int?=null
):Parcelable{

    // The function has the same name as the property, but only this function applies the fallback.
    // Callers need the parentheses to get a guaranteed unit; reading the property alone can give
    // null.
    fun buyerUsualWeightUnit(): String {
        // When buyerUsualWeightUnit is null, goodsPriceUnit is used, e.g. buyer unit null and
        // price unit "kg" gives "kg". If both are null, the !! throws a NullPointerException.
        return buyerUsualWeightUnit?:goodsPriceUnit!!
    }

    /**
     * 获取收货时间维度，如果有时间点就返回时间点，如果没有时间点的返回对应的xx-xx日
     */
    fun receiptDatePrint():String{
        // A null or empty delivery time point falls through to the receipt date.
        return if (deliveryTimePoint.isNullOrEmpty()){
            // receiptDate is parsed as year-month-day into a long and reformatted as month-day, so
            // the year is dropped from the printed text.
            ZKDateFormatUtil.getTime(ZKDateFormatUtil.dateToLong(receiptDate,"yyyy-MM-dd"), "MM-dd")
        }else{
            // This branch is reached only when deliveryTimePoint is non-empty, and therefore
            // non-null, so the !! cannot throw. The time point is returned unchanged.
            deliveryTimePoint!!
        }
    }
}
