/*
 * Declares the HTTP endpoints the sorting client calls, as a Retrofit service interface. Each
 * suspend function maps to one GET or POST path, and each returns a ZKResponse that wraps a typed
 * payload such as a bean, a list, a Boolean or an untyped Any. Query inputs are nullable @Query
 * parameters, which Retrofit leaves out of the URL when they are null. Write operations mostly
 * send a loosely typed Map as the JSON @Body, so the endpoint alone decides which keys it needs.
 * Because every function suspends, callers must invoke them from a coroutine, and Retrofit
 * supplies the implementation at runtime.
 */
package com.cylevik.sort.activity.api

import com.cylevik.sort.activity.bean.AllProductBean
import com.cylevik.sort.activity.bean.FirmBean
import com.cylevik.sort.activity.bean.FrameBean
import com.cylevik.sort.activity.bean.GoodsNameBean
import com.cylevik.sort.activity.bean.GroupItemBean
import com.cylevik.sort.activity.bean.GroupingMessage
import com.cylevik.sort.activity.bean.MenuBean
import com.cylevik.sort.activity.bean.OrderProductBean
import com.cylevik.sort.activity.bean.OrderSortBean
import com.cylevik.sort.activity.bean.ProductBean
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.activity.bean.ProductOneBean
import com.cylevik.sort.activity.bean.ResultBean
import com.cylevik.sort.activity.bean.SelectBean
import com.cylevik.sort.activity.bean.Shipment
import com.cylevik.sort.activity.bean.SortedBean
import com.cylevik.sort.activity.bean.StortingWarehouseOutput
import com.cylevik.sort.activity.bean.SupplierLeftBean
import com.cylevik.sort.activity.bean.TypeGroupsBean
import com.cylevik.sort.activity.bean.VersionInfoBean
import com.cylevik.sort.activity.bean.WeightBean
import com.dranerio.common.http.ZKResponse

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SortApi {
    //登录
    @POST("/login")
    suspend fun login(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<String>

    //获取当前登录人按钮权限
    @GET("/sysmenu/GetUserMenu?platformType=4")
    suspend fun getRoleMenu(): ZKResponse<List<MenuBean>>

    //获取分类
    @GET("/sorting/product/productList1")
    suspend fun getProductList1(): ZKResponse<List<ProductBean>>

    //获取所有商品
    @POST("/sorting/product/productListAll")
    suspend fun getProductListAll(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<AllProductBean>

    //收货确认 - get分拣商品列表
    @GET("/sorting/commoditySorting/commoditySortingList")
    suspend fun commoditySortingList(
        @Query("receiptDate") receiptDate: String?,
        @Query("productId3s") productId3s: List<String>?
    ): ZKResponse<MutableList<OrderProductBean>>

    //获取分拣商品分拣周转箱列表 PDA
    @GET("/sorting/commoditySorting/commoditySortingGroupingList")
    suspend fun commoditySortingGroupingList(
        @Query("receiptDate") receiptDate: String?,
        @Query("categoryIds") productId3s: List<String>?
    ): ZKResponse<MutableList<OrderProductBean>>

 @GET("/sorting/commoditySorting/commoditySortingOrderCodeItemList")
suspend fun sortByOrderNOInfo(
    @Query("orderCode") orderCode: String?,
    @Query("goodsName") goodsName: String?,
    @Query("centBasketNum") centBasketNum: String?,
    @Query("enterpriseName") enterpriseName: String?,
    @Query("isSorter") isSorter: String?,
    @Query("outStock") outStock: String?,
    @Query("task") task: String?,
    @Query("PermanentType") PermanentType: Int?,
    @Query("isSpecialSupply") isSpecialSupply: Boolean? = false,
    @Query("StortingID") StortingID: Long?,
    @Query("WarehouseID") WarehouseID: Long?
):ZKResponse<MutableList<ProductClientBean>>

    //二级页面 - 分拣商品分拣供应商订单子项列表
    @GET("/sorting/commoditySorting/commoditySortingSupplierOrderItemList")
    suspend fun commoditySortingSupplierOrderItemList(
        @Query("buyerSupplierItemIds") buyerSupplierItemIds: List<String>?,
        @Query("enterpriseName") enterpriseName: String?,
        @Query("isSorter") isSorter: String?,
        @Query("outStock") outStock: String?,
        @Query("task") task: String?,
        @Query("weightingType") weightingType: String?
    ): ZKResponse<MutableList<ProductClientBean>>

    //供应链订单 - 获取左侧供应商列表 (半成品)
    @GET("/sorting/supplierSorting/supplierSortingList")
    suspend fun supplierSortingList(
        @Query("enterpriseName") enterpriseName: String?,
        @Query("receiptDate") receiptDate: String?,
        @Query("weightingType") weightingType: String?
    ): ZKResponse<MutableList<SupplierLeftBean>>

    //供应链订单 - 获取右侧已称重列表 (半成品)
    @GET("/sorting/supplierSorting/supplierSortingSupplierOrderItemList")
    suspend fun supplierSortingSupplierOrderItemList(
        @Query("buyerSupplierItemIds") buyerSupplierItemIds: List<String>?,
        @Query("enterpriseName") enterpriseName: String?,
        @Query("isSorter") isSorter: String?,
        @Query("outStock") outStock: String?,
        @Query("task") task: String?
    ): ZKResponse<MutableList<ProductClientBean>>

    //pda 扫母箱获取分拣商品列表
    @POST("/sorting/product/addSortingProductByOrderCode")
    suspend fun addSortingProductByOrderCode(@Body params: Map<String, @JvmSuppressWildcards Any?>):ZKResponse<GroupingMessage>

  //pda商品分拣出库编辑
    @POST("/sorting/commoditySorting/commoditySortingOutStockEdit")
    suspend fun commoditySortingOutStockEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>):ZKResponse<Any>
    //pda根据订单获取未入库商品个数
    @POST("/sorting/commoditySorting/commoditySortingSupplierOrderItemList")
    suspend fun postCommoditySortingSupplierOrderItemList(@Body params: Map<String, @JvmSuppressWildcards Any?>):ZKResponse<MutableList<ProductClientBean>>

    //根据订单号编辑出库状态
    @POST("/sorting/commoditySorting/commoditySortingOutStockBatchEdit")
    suspend fun commoditySortingOutStockBatchEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>):ZKResponse<Any>
    //周转箱编辑
    @POST("/sorting/commoditySorting/commoditySortingBasketNumAccumulationEdit")
    suspend fun commoditySortingBasketNumAccumulationEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>):ZKResponse<Any>

    //pda根据订单id获取未入库商品个数
    @POST("/sorting/supplierSorting/supplierSortingSupplierOrderItemList")
    suspend fun postSupplierSortingSupplierOrderItemList(@Body params: Map<String, @JvmSuppressWildcards Any?>):ZKResponse<MutableList<ProductClientBean>>
//搜索已称
    @GET("/sorting/search/searchSupplierOrderItemList")
     suspend fun searchSupplierOrderItemList(
       @Query("receiptDate") receiptDate: String?,
       @Query("name") name: String?,
       @Query("centBasketNum") centBasketNum: String?,
       @Query("weighting") weighting: String?,
       @Query("task") task: String?,
       @Query("isSorter") isSorter: String?,
       @Query("PermanentType") PermanentType: Int?,
       @Query("isSpecialSupply") isSpecialSupply: Boolean?,
       @Query("StortingID") StortingID: Long?,
       @Query("WarehouseID") WarehouseID: Long?,)
         :ZKResponse<MutableList<ProductClientBean>>
    /**
     * The Kotlin name differs from the path: the call goes to sortByOrderProductCategoryList, with
     * the without filter passed as a plain string query.
     */
    @GET("/sorting/sortByOrder/sortByOrderProductCategoryList")
    suspend fun sortByOrderProductWithoutList(
        @Query("receiptDate") receiptDate: String?,
        @Query("without") without: String?
    ): ZKResponse<MutableList<ProductOneBean>>

    /**
     * keyWords is sent only when it is non-null. The same default-false isSpecialSupply and
     * named-argument rule apply here as for sortByOrderNOInfo.
     */
    @GET("/sorting/sortByOrder/orderCodeList")
    suspend fun sortByOrderNOList(
        @Query("keyWords") keyWords: String?,
        @Query("receiptDate") receiptDate: String?,
        @Query("PermanentType") PermanentType: Int?,
        @Query("isSpecialSupply") isSpecialSupply: Boolean?=false,
        @Query("StortingID") StortingID: Long?,
        @Query("WarehouseID") WarehouseID: Long?
    ): ZKResponse<MutableList<OrderSortBean>>

    /**
     * The method name is spelled differently from the path segment treatOrdeMergeList, and
     * Retrofit always uses the path string, so only that string must match the server.
     */
    @GET("/sorting/search/treatOrdeMergeList")
    suspend fun treatOrderMergeList(
        @Query("receiptDate") receiptDate: String?,
        @Query("weighting") weighting: String?,
        @Query("task") task: String?,
        @Query("PermanentType") PermanentType: Int?,
        @Query("isSpecialSupply") isSpecialSupply: Boolean? = false,
        @Query("StortingID") StortingID: Long?,
        @Query("WarehouseID") WarehouseID: Long?
    ): ZKResponse<MutableList<GoodsNameBean>>

    /**
     * Paging is done by the server through pageNo and pageSize, which are omitted when null. The
     * result is a single Shipment object rather than a list.
     */
    @GET("/sorting/orderVerification/orderVerificationList")
    suspend fun orderVerificationList(
        @Query("buyerSupplierName") buyerSupplierName: String?,
        @Query("deliveryer") deliveryer: String?,
        @Query("receiptDate") receiptDate: String?,
        @Query("deliveryTimePoint") deliveryTimePoint: String?,
        @Query("orderStatus") orderStatus: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?,
    ): ZKResponse<Shipment>

    /**
     * Takes no parameters and returns the driver choices as SelectBean items.
     */
    @GET("/sorting/orderVerification/driverList")
    suspend fun driverList(): ZKResponse<MutableList<SelectBean>>

    /**
     * When appName is null the request goes out with no appName query at all.
     */
    @GET("/version/upgrade")
    suspend fun getVersionInfo(@Query("appName") appName: String?): ZKResponse<VersionInfoBean>

    /**
     * Posts a map body and receives product rows. It shares the supplierSorting prefix with the
     * other supplier-order-item calls.
     */
    @POST("/sorting/supplierSorting/orderItemList")
    suspend fun orderItemList(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<MutableList<ProductClientBean>>

    /**
     * Creates a frame from the body map, and the server replies with a Boolean.
     */
    @POST("/sorting/frameSave")
    suspend fun frameSave(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Boolean>

    /**
     * Delete is a POST with no body; the non-null id is always appended as ?id=.
     */
    @POST("/sorting/FrameDelete")
    suspend fun frameDelete(@Query("id") id: Long): ZKResponse<Boolean>

    /**
     * Uses the same body-map style as frameSave but targets the update path, and also returns a
     * Boolean.
     */
    @POST("/sorting/frameUpdate")
    suspend fun frameUpdate(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Boolean>

    /**
     * Lists all frames with no filter parameters.
     */
    @GET("/sorting/frameList")
    suspend fun getFrameList(): ZKResponse<MutableList<FrameBean>>

    /**
     * Removal is done through a GET with an ID query, and the reply is parsed as a ResultBean
     * rather than Any.
     */
    @GET("/sorting/grouPing/grouPingDelete")
        suspend fun groupingDelete(@Query("ID") ID: String?): ZKResponse<ResultBean>
    /**
     * The added group is described entirely by the body map, and the payload is left untyped.
     */
    @POST("/sorting/grouPing/grouPingAdd")
        suspend fun groupingAdd(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Any>

        /**
         * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
         * instead of the host root.
         */
        @GET("SortingCenter/SortingCenterName")
        suspend fun SortingCenterName(): ZKResponse<String>

    /**
     * Returns the current groups as GroupItemBean rows.
     */
    @GET("/sorting/grouPing/grouPingList")
        suspend fun groupingList(): ZKResponse<MutableList<GroupItemBean>>

    /**
     * Sends the map body to the cancellation edit endpoint, and the reply payload is untyped.
     */
    @POST("/sorting/areadySorting/cancellationSortingEdit")
    suspend fun cancellationSortingEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Any>

    /**
     * Sends a task edit as a map body to the commoditySorting endpoint.
     */
    @POST("/sorting/commoditySorting/commoditySortingTaskEdit")
    suspend fun commoditySortingTaskEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Any>

    /**
     * Basket-number edit; the accumulation variant above uses a separate path.
     */
    @POST("/sorting/commoditySorting/commoditySortingBasketNumEdit")
    suspend fun commoditySortingBasketNumEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Any>


    /**
     * Unlike most write calls, the body is a typed FirmBean, which the converter serialises from
     * its properties.
     */
    @POST("/sorting/sortingBuyer/sortingBuyerShortNameEdit")
    suspend fun sortingBuyerShortNameEdit(@Body params: FirmBean): ZKResponse<Any>


        /**
         * Returns the buyer rows whose short names sortingBuyerShortNameEdit edits.
         */
        @GET("/sorting/sortingBuyer/sortingBuyerItemList")
        suspend fun sortingBuyerItemList(): ZKResponse<MutableList<FirmBean>>

    /**
     * Lists per-product configuration entries as WeightBean.
     */
    @GET("/sorting/sortingConfig/busiSortingProductConfigList")
    suspend fun busiSortingProductConfigList(): ZKResponse<MutableList<WeightBean>>

    /**
     * The payload is Any, so its shape is left to the caller to inspect. productId3 is dropped
     * from the URL when it is null.
     */
    @GET("/sorting/sortingConfig/busiSortingProductConfigInfo")
    suspend fun sortingConfigSortingReduceInfo(@Query("productId3") productId3: String?): ZKResponse<Any>

    /**
     * Pairs with sortingConfigSortingReduceInfo: that call reads one config over GET, and this one
     * posts the edited values as a map.
     */
    @POST("/sorting/sortingConfig/busiSortingProductConfigEdit")
    suspend fun sortingConfigSortingReduceEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Any>

    /**
     * Posts a filter map and receives TypeGroupsBean groups.
     */
    @POST("/sorting/supplierSorting/getSupplierProductTypeGroups")
    suspend fun getSupplierProductTypeGroups(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<MutableList<TypeGroupsBean>>


    /**
     * A List query expands into one repeated productId3s key per element, so listOf("a","b")
     * becomes productId3s=a&productId3s=b. A null list sends nothing.
     */
    @GET("/sorting/withoutCommodity/withoutCommoditySortingList")
    suspend fun withoutCommoditySortingList(
            @Query("receiptDate") receiptDate: String?,
            @Query("productId3s") productId3s: List<String>?
    ): ZKResponse<MutableList<OrderProductBean>>

    /**
     * The Kotlin parameter is named productId3s but is sent as categoryIds, so the wire name comes
     * from the annotation and not the variable.
     */
    @GET("/sorting/withoutCommodity/withoutCommodityGroupingList")
    suspend fun withoutCommodityGroupingList(
            @Query("receiptDate") receiptDate: String?,
            @Query("categoryIds") productId3s: List<String>?
    ): ZKResponse<MutableList<OrderProductBean>>


    /**
     * Unlike the other endpoints, the names here are lowercase (permanentType, warehouseId), and
     * permanentType is a Long rather than an Int.
     */
    @GET("/sorting/product/sortingProductList")
     suspend fun sortingProductList(
           @Query("goodName") goodName: String?,
           @Query("orderCode") orderCode: String?,
           @Query("permanentType") permanentType: Long?,
           @Query("warehouseId") warehouseId: Long?): ZKResponse<MutableList<ProductClientBean>>

    /**
     * The path spells 0utEdit with a zero, and the request goes to exactly that string.
     */
    @POST("/sorting/areadySorting/alreadySortingSupplierOrder0utEdit")
    suspend fun alreadySortingSupplierOrderOutEdit(@Body params: Map<String, @JvmSuppressWildcards Any?>): ZKResponse<Any>

    /**
     * Returns one SortedBean rather than a list. Its filter parameters follow the same
     * null-omission and default-false rules as the other search calls.
     */
    @GET("/sorting/areadySorting/alreadySortingSupplierOrderItemList")
    suspend fun alreadySortingSupplierOrderItemList(
            @Query("receiptDate") receiptDate: String?,
            @Query("enterpriseName") enterpriseName: String?,
            @Query("productId3") productId3: String?,
            @Query("goodsName") goodsName: String?,
        @Query("PermanentType") PermanentType: Int?,
        @Query("isSpecialSupply") isSpecialSupply: Boolean? = false,
        @Query("StortingID") StortingID: Long?,
        @Query("WarehouseID") WarehouseID: Long?
    ): ZKResponse<SortedBean>


    /**
     * PermanentType is a non-null Int here, so it is always sent, whereas the other endpoints
     * allow it to be null and skip it.
     */
    @GET("/sorting/areadySorting/selectionSupplierOrderItemList")
    suspend fun selectionSupplierOrderItemList(
            @Query("receiptDate") receiptDate: String?,
    @Query("PermanentType") PermanentType: Int,
    @Query("isSpecialSupply") isSpecialSupply: Boolean? = false,
    @Query("StortingID") StortingID: Long?,
    @Query("WarehouseID") WarehouseID: Long?
    ): ZKResponse<MutableList<SelectBean>>

    /**
     * Takes no parameters; the path begins /StortingWarehouse and does not use the /sorting
     * prefix.
     */
    @GET("/StortingWarehouse/StortingWarehouseDefaultList")
    suspend fun StortingWarehouseList(): ZKResponse<MutableList<StortingWarehouseOutput>>

}
