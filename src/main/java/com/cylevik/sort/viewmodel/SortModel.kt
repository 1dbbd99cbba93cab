/*
 * Holds one ResultStateWrapper per kind of server reply for the sorting screens and offers methods
 * that each pass one Api call, plus the wrapper meant to receive its result, to the imported
 * request helper. No method returns data: a screen calls a method and then reads or observes the
 * matching wrapper. Several wrappers are shared. orderClientList is filled by seven methods,
 * orderProductList by four and driverList by two, and the loosely typed any wrapper takes the
 * replies of most edit and config calls. The boolean given to request is true everywhere except
 * selectionSupplierOrderItemList, getRoleMenu, getSortingCenterName and getStortingWarehouseList.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.bean.AllProductBean
import com.cylevik.sort.activity.bean.FirmBean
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
import com.cylevik.sort.activity.bean.SortByOrderBean
import com.cylevik.sort.activity.bean.SortedBean
import com.cylevik.sort.activity.bean.StortingWarehouseOutput
import com.cylevik.sort.activity.bean.SupplierLeftBean
import com.cylevik.sort.activity.bean.TypeGroupsBean
import com.cylevik.sort.activity.bean.VersionInfoBean
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper

class SortModel : ZKBaseViewModel<ZKBaseModel>() {

    /**
     * Only loadProductList1 fills this wrapper, so it holds the reply of the latest product list
     * request.
     */
    var productList1= ResultStateWrapper<List<ProductBean>>()
    var allProductBean=ResultStateWrapper<AllProductBean>()
    fun loadProductList1() {
        request({ Api.getProductList1() },productList1, true)
    }

    /**
     * Always asks for the first page with a page size of 20 and an empty title filter, because the
     * values are fixed here; later pages cannot be requested through this method.
     */
    fun getAllProductInfo() {
        val hashMap=HashMap<String,String>()
        hashMap["pageNo"]="1"
        hashMap["pageSize"]="20"
        hashMap["productTypeTitle"]=""
        request({ Api.getAllProductInfo(hashMap) },allProductBean, true)
    }
///分拣页
    var productTodayList= ResultStateWrapper<List<ProductOneBean>>()
    /**
     * Shared sink for the replies of groupingAdd, the commoditySorting edit calls,
     * alreadySortingSupplierOrderOutEdit, the sortingConfig calls, cancellationSortingEdit and
     * sortingBuyerShortNameEdit, so an observer has to know which of them it issued to read the
     * value correctly.
     */
    var any= ResultStateWrapper<Any>()
    /**
     * The caller's map is forwarded unchanged, so its keys and values must already match what
     * Api.groupingAdd expects.
     */
    fun groupingAdd(hashMap:Map<String, Any?>){
        request({  Api.groupingAdd(hashMap) }, any, true)
    }

    var groupList= ResultStateWrapper<List<GroupItemBean>>()
    //今日分组信息
    fun getGroupingList() {
        request({ Api.getGroupingList() }, groupList, true)
    }

    ///分订单列表
    var orderProductList = ResultStateWrapper<List<OrderProductBean>>()
    /**
     * This method and the next three all write to orderProductList, so a screen that issues more
     * than one of them shares a single result slot.
     */
    fun commoditySortingList(productId3s: List<String>, date: String?) {
        request(
            { Api.commoditySortingList(productId3s, date) },
            orderProductList, true
        )
    }

    /** 一键分拣 */
    fun commoditySortingGroupingList(productId3s: List<String>, receiptDate: String?) {
        request(
            { Api.commoditySortingGroupingList(productId3s, receiptDate) },
            orderProductList, true
        )
    }

    /** 分组完成-未完成 */
    fun withoutCommodityGroupingList(productId3s: List<String>, receiptDate: String?) {
        request(
            { Api.withoutCommodityGroupingList(productId3s, receiptDate) },
            orderProductList, true
        )
    }

    /** 分拣完成-未完成 */
    fun withoutCommoditySortingList(productId3s: List<String>, receiptDate: String) {
        request(
            { Api.withoutCommoditySortingList(productId3s, receiptDate) },
            orderProductList, true
        )
    }
    ///按订单分
    var orderClientList= ResultStateWrapper<List<ProductClientBean>>()
    /**
     * The id list and enterpriseName are passed straight through; the reply replaces whatever
     * orderClientList currently holds.
     */
    fun commoditySortingSupplierOrderItemList(buyerSupplierItemIds: List<String>, enterpriseName: String, weightingType: String?) {
        request({ Api.commoditySortingSupplierOrderItemList(buyerSupplierItemIds, enterpriseName, weightingType) }, orderClientList, true)
    }

    fun postCommoditySortingSupplierOrderItemList(body: Map<String,Any?>) {
        request({ Api.postCommoditySortingSupplierOrderItemList(body) }, orderClientList, true)
    }

    /**
     * This edit and the four after it differ only in the Api endpoint; each forwards the caller's
     * map as is and reports into any.
     */
    fun commoditySortingBasketNumEdit(hashMap: Map<String,Any?>) {
        request({ Api.commoditySortingBasketNumEdit(hashMap) }, any, true)
    }
    fun commoditySortingBasketNumAccumulationEdit(hashMap: Map<String,Any?>) {
        request({ Api.commoditySortingBasketNumAccumulationEdit(hashMap) }, any, true)
    }
    fun commoditySortingOutStockEdit(hashMap: Map<String,Any?>) {
        request({ Api.commoditySortingOutStockEdit(hashMap) }, any, true)
    }
    fun commoditySortingTaskEdit(hashMap: Map<String,Any?>) {
        request({ Api.commoditySortingTaskEdit(hashMap) }, any, true)
    }
    fun commoditySortingOutStockBatchEdit(hashMap: Map<String,Any?>) {
        request({ Api.commoditySortingOutStockBatchEdit(hashMap) }, any, true)
    }
    //分拣完成-未完成
    fun alreadySortingSupplierOrderItemList(
        receiptDate: String, enterpriseName: String?,
        productId3: String?, goodsName: String?,
        isPermanent: Int? = 0, isSpecialSupply: Boolean? = false,
        StortingID: Long? = null, WarehouseID: Long? = null
    ) {
        request(
            {

                // The reply goes to sortedData, which holds a single SortedBean rather than a
                // list, unlike the other sorting queries.
                Api.alreadySortingSupplierOrderItemList(
                    receiptDate, enterpriseName,
                    productId3, goodsName,
                    isPermanent, isSpecialSupply, StortingID, WarehouseID
                )
            },
            sortedData, true
        )
    }
    /**
     * Declared after the method that uses it; this is fine because a method can only be called
     * once construction, and with it every property initializer, has finished.
     */
    var sortedData= ResultStateWrapper<SortedBean>()//已分拣
    var string= ResultStateWrapper<String>()
    var resultData= ResultStateWrapper<ResultBean>()

    fun alreadySortingSupplierOrderOutEdit(hashMap: Map<String,Any?>) {
        request({ Api.alreadySortingSupplierOrderOutEdit(hashMap) }, any, true)
    }

    /** 按商品分 */
    fun searchSupplierOrderItemList(
        receiptDate: String?,
        name: String? = "",
        centBasketNum: String? = "0",
        weighting: String? = "2",
        task: String? = "2",
        isSorter: String? = "2",
        isPermanent: Int? = 0,
        isSpecialSupply: Boolean? = false,
        StortingID: Long? = null,
        WarehouseID: Long? = null
    ) {
        // Kotlin defaults fill the filters, so a caller may pass only receiptDate. Passing null
        // explicitly overrides a default and forwards null, for example weighting = null instead
        // of "2".
        request(
            {
                Api.searchSupplierOrderItemList(
                    receiptDate, name,
                    centBasketNum, weighting,
                    task, isSorter, isPermanent, isSpecialSupply, StortingID, WarehouseID
                )
            },
            orderClientList, true
        )
    }


    ///按商品分 //参数参考上面
    fun treatOrderMergeList(
        receiptDate: String,
        weighting: String = "2",
        task: String = "2",
        isPermanent: Int? = 0,
        isSpecialSupply: Boolean? = false,
        StortingID: Long? = null,
        WarehouseID: Long? = null
    ) {
        // weighting and task are non-null here, unlike in searchSupplierOrderItemList, and the
        // reply fills goodsNameList, which is declared further down.
        request(
            {
                Api.treatOrderMergeList(
                    receiptDate,
                    weighting,
                    task,
                    isPermanent, isSpecialSupply,
                    StortingID, WarehouseID
                )
            },
            goodsNameList,
            true
        )
    }
    var driverList= ResultStateWrapper<List<SelectBean>>()
    ///司机下拉列表
    fun selectionSupplierOrderItemList(
        receiptDate: String,
        isPermanent: Int? = 0,
        isSpecialSupply: Boolean? = false,
        StortingID: Long? = null,
        WarehouseID: Long? = null
    ) {
        // Shares driverList with the driverList() method, so the latest of the two calls decides
        // what the wrapper holds; the third argument is false here.
        request(
            {
                Api.selectionSupplierOrderItemList(
                    receiptDate,
                    isPermanent, isSpecialSupply, StortingID, WarehouseID
                )
            },
            driverList, false
        )
    }
    ///按订单号分
    fun sortByOrderNOList(
        keyWords: String? = "",
        receiptDate: String?,
        isPermanent: Int? = 0,
        deliveryTimePoint: String? = "0",
        isSpecialSupply: Boolean? = false,
        StortingID: Long? = null,
        WarehouseID: Long? = null
    ) {
        // Writes to orderSortList, which is declared near the end of the class; the same
        // construction-order rule as for sortedData applies.
        request({ Api.sortByOrderNOList(keyWords, receiptDate, isPermanent, isSpecialSupply, StortingID, WarehouseID) }, orderSortList, true)
    }

    ///第二个参数给默认值
    fun sortByOrderNOInfo(
        orderCode: String?,
        goodsName: String? = "",
        centBasketNum: String? = "0",
        isPermanent: Int? = 0,
        isSpecialSupply: Boolean? = false,
        StortingID: Long? = null,
        WarehouseID: Long? = null
    ) {
        // goodsName and centBasketNum default to "" and "0" when omitted, and the reply goes to
        // the shared orderClientList.
        request(
            {
                Api.sortByOrderNOInfo(
                    orderCode, goodsName,
                    centBasketNum, isPermanent, isSpecialSupply,
                    StortingID,
                    WarehouseID
                )
            },
            orderClientList, true
        )
    }

    ///司机列表  //
    fun driverList() {
        // Inside this method, driverList in the request call means the property; Kotlin keeps
        // property and function names apart, so the method does not call itself.
        request({ Api.driverList() }, driverList, true)
    }
    ////司机分拣完成 //////
    fun sortByOrderProductWithoutList(
        receiptDate: String,
        deliveryTimePoint: String?,
        without: String
    ) {
        // This is the only method that fills productTodayList.
        request(
            { Api.sortByOrderProductWithoutList(receiptDate, without) },
            productTodayList, true
        )
    }

    //配置分拣减
    fun sortingConfigSortingReduceInfo(productId3: String?) {
        request(
            { Api.sortingConfigSortingReduceInfo(productId3) },
            any, true
        )
    }
    //修改分拣配置
    fun sortingConfigSortingReduceEdit(sortingReduce:String? ,productId3: String?) {
        // Both keys are always put into the map, even when an argument is null, because HashMap
        // accepts null values.
        val map=HashMap<String,String?>()
        map["sortingReduce"]=sortingReduce
        map["productId3"]=productId3
        request({ Api.sortingConfigSortingReduceEdit(map) }, any, true)
    }
    //取消分拣
    fun cancellationSortingEdit(hashMap: Map<String,Any?>) {
        request({ Api.cancellationSortingEdit(hashMap) }, any, true)
    }
    var supplierLeftList= ResultStateWrapper<List<SupplierLeftBean>>()
    ///左边菜单列表
    fun supplierSortingList(
        enterpriseName: String = "",
        receiptDate: String = "2023-07-01",
        weightingType: String = "0"
    ) {
        // Every parameter has a default, so the method can be called with no arguments; the reply
        // fills supplierLeftList.
        request(
            { Api.supplierSortingList(enterpriseName, receiptDate, weightingType) },
            supplierLeftList, true
        )
    }
    var typeGroupsList= ResultStateWrapper<List<TypeGroupsBean>>()
    ///分类的东西
    fun getSupplierProductTypeGroups(hashMap: Map<String,Any?>) {
        // The caller's map is passed as is, and the reply is the list of groups stored in
        // typeGroupsList.
        request({ Api.getSupplierProductTypeGroups(hashMap) }, typeGroupsList, true)
    }
    //分拣完成
    fun supplierSortingSupplierOrderItemList(buyerSupplierItemIds: List<String>?) {
        // The id list may be null and is forwarded unchanged; the reply again lands in
        // orderClientList.
        request(
            {
                Api.supplierSortingSupplierOrderItemList(buyerSupplierItemIds)
            },
            orderClientList, true
        )
    }

    fun postSupplierSortingSupplierOrderItemList(body: Map<String,Any?>) {
        // Body-map form of the call above, feeding the same orderClientList wrapper.
        request({Api.postSupplierSortingSupplierOrderItemList(body)},orderClientList, true)
    }
    //分拣订单列表
    fun orderItemList(body: Map<String,Any?>) {
        // Also writes to orderClientList, so its reply replaces any earlier order or sorting lists
        // held there.
        request({ Api.orderItemList(body) }, orderClientList, true)
    }
    fun groupingDelete(id: String?) {
        // Unlike groupingAdd, which posts to any, the delete result goes to resultData.
        request({ Api.groupingDelete(id) }, resultData, true)
    }

    fun sortingBuyerShortNameEdit(date: FirmBean) {
        request({ Api.sortingBuyerShortNameEdit(date) }, any, true)
    }
    var versionInfoData= ResultStateWrapper<VersionInfoBean>()
    //检测新版本:默认sort
    fun getVersionInfo(appName: String? = "sort") {
        // Leaving out appName sends "sort", while passing null explicitly sends null.
        request({ Api.getVersionInfo(appName) }, versionInfoData, true)
    }
    //menu
    var menuData=ResultStateWrapper<List<MenuBean>>()
    /** 获取菜单列表 */
    fun getRoleMenu()  {
        // The menu list is stored in menuData; the third request argument is false, as for the
        // other lookups listed in the overview.
        request(
            { Api.getRoleMenu() },
            menuData,
            false
        )
    }
    fun getSortingCenterName() {
        // The only user of the string wrapper, which holds the sorting center name as plain text.
        request({ Api.getSortingCenterName() }, string, false)
    }

    /** 获取仓库 */
    var stortingWarehouseOutputList=ResultStateWrapper<List<StortingWarehouseOutput>>()
    fun getStortingWarehouseList() {
        // Fills stortingWarehouseOutputList; other methods accept StortingID and WarehouseID
        // values, which a caller may take from this list.
        request({ Api.getStortingWarehouseList() }, stortingWarehouseOutputList, false)
    }

    /** 分组 货号跟品名下拉 */
    var goodsNameList= ResultStateWrapper<List<GoodsNameBean>>()
    /** 录入订单号 查询 */
    var groupingMessage=ResultStateWrapper<GroupingMessage>()
    /**
     * The reply is a single GroupingMessage object rather than a list, kept in groupingMessage.
     */
    fun addSortingProductByOrderCode(hashMap: Map<String, Any?>) {
        request({ Api.addSortingProductByOrderCode(hashMap) }, groupingMessage, true)
    }
    ////订单分拣
    var orderSortList= ResultStateWrapper<List<OrderSortBean>>()
    var sortByOrderList= ResultStateWrapper<List<SortByOrderBean>>()
    var firmList= ResultStateWrapper<List<FirmBean>>()

    ////////只存储开关状态
    var booleanData= ResultStateWrapper<Boolean>()
}
