/*
 * Collects the sort requests behind one object, so a caller reaches each of them through Api.
 * Every member is a one-line suspend forwarder with an inferred return type, so the response and
 * any exception come back from the target unchanged. Most targets share the member's name in this
 * package, while others are reached through call- or Request-named targets. Four members reorder
 * their arguments on the way through.
 */
package com.cylevik.sort.viewmodel

import com.cylevik.sort.activity.bean.FirmBean

/**
 * SortModel's requests under the names, argument order and types it calls them with; each one
 * hands over to the request function of the same job in this package.
 */
object Api {
    /**
     * Each target carries the package prefix because an unqualified call of the same name inside
     * this object would resolve to the member itself and recurse.
     */
    suspend fun getProductList1() = com.cylevik.sort.viewmodel.getProductList1()
    suspend fun getAllProductInfo(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.getAllProductInfo(hashMap)
    suspend fun groupingAdd(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.groupingAdd(hashMap)
    suspend fun getGroupingList() = com.cylevik.sort.viewmodel.getGroupingList()
    /**
     * Callers pass the id list first and the date second; the target takes them the other way
     * round, and the swap is done here. The same holds for the three lines below.
     */
    suspend fun commoditySortingList(productId3s: List<String>, date: String?) = com.cylevik.sort.viewmodel.commoditySortingList(date, productId3s)
    suspend fun commoditySortingGroupingList(productId3s: List<String>, receiptDate: String?) = com.cylevik.sort.viewmodel.commoditySortingGroupingList(receiptDate, productId3s)
    suspend fun withoutCommodityGroupingList(productId3s: List<String>, receiptDate: String?) = com.cylevik.sort.viewmodel.withoutCommodityGroupingList(receiptDate, productId3s)
    /**
     * Unlike the three above, receiptDate here is a non-null String.
     */
    suspend fun withoutCommoditySortingList(productId3s: List<String>, receiptDate: String) = com.cylevik.sort.viewmodel.withoutCommoditySortingList(receiptDate, productId3s)
    suspend fun commoditySortingSupplierOrderItemList(buyerSupplierItemIds: List<String>, enterpriseName: String, weightingType: String?) =
        com.cylevik.sort.viewmodel.commoditySortingSupplierOrderItemList(buyerSupplierItemIds, enterpriseName, weightingType)
    /**
     * The body map is handed over as is; no keys are added or checked here.
     */
    suspend fun postCommoditySortingSupplierOrderItemList(body: Map<String, Any?>) = com.cylevik.sort.viewmodel.postCommoditySortingSupplierOrderItemList(body)
    suspend fun commoditySortingBasketNumEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.commoditySortingBasketNumEdit(hashMap)
    suspend fun commoditySortingBasketNumAccumulationEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.commoditySortingBasketNumAccumulationEdit(hashMap)
    suspend fun commoditySortingOutStockEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.commoditySortingOutStockEdit(hashMap)
    suspend fun commoditySortingTaskEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.commoditySortingTaskEdit(hashMap)
    suspend fun commoditySortingOutStockBatchEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.commoditySortingOutStockBatchEdit(hashMap)
    /**
     * Only receiptDate is required; every other filter may be null and is passed in the same
     * position.
     */
    suspend fun alreadySortingSupplierOrderItemList(
        receiptDate: String, enterpriseName: String?, productId3: String?, goodsName: String?,
        isPermanent: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?
    ) = com.cylevik.sort.viewmodel.alreadySortingSupplierOrderItemList(receiptDate, enterpriseName, productId3, goodsName, isPermanent, isSpecialSupply, StortingID, WarehouseID)
    suspend fun alreadySortingSupplierOrderOutEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.alreadySortingSupplierOrderOutEdit(hashMap)
    /**
     * All ten filters are nullable, including receiptDate, and keep their order.
     */
    suspend fun searchSupplierOrderItemList(
        receiptDate: String?, name: String?, centBasketNum: String?, weighting: String?, task: String?, isSorter: String?,
        isPermanent: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?
    ) = com.cylevik.sort.viewmodel.searchSupplierOrderItemList(receiptDate, name, centBasketNum, weighting, task, isSorter, isPermanent, isSpecialSupply, StortingID, WarehouseID)
    /**
     * receiptDate, weighting and task must be non-null here, and isPermanent arrives in
     * callTreatOrderMergeList's permanentType slot by position.
     */
    suspend fun treatOrderMergeList(
        receiptDate: String, weighting: String, task: String,
        isPermanent: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?
    ) = callTreatOrderMergeList(receiptDate, weighting, task, isPermanent, isSpecialSupply, StortingID, WarehouseID)
    suspend fun selectionSupplierOrderItemList(receiptDate: String, isPermanent: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?) =
        com.cylevik.sort.viewmodel.selectionSupplierOrderItemList(receiptDate, isPermanent, isSpecialSupply, StortingID, WarehouseID)
    /**
     * Argument order is kept as is; keyWords and receiptDate may both be null.
     */
    suspend fun sortByOrderNOList(keyWords: String?, receiptDate: String?, isPermanent: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?) =
        callSortByOrderNOList(keyWords, receiptDate, isPermanent, isSpecialSupply, StortingID, WarehouseID)
    suspend fun sortByOrderNOInfo(
        orderCode: String?, goodsName: String?, centBasketNum: String?,
        isPermanent: Int?, isSpecialSupply: Boolean?, StortingID: Long?, WarehouseID: Long?
    ) = callSortByOrderNOInfo(orderCode, goodsName, centBasketNum, isPermanent, isSpecialSupply, StortingID, WarehouseID)
    suspend fun driverList() = com.cylevik.sort.viewmodel.driverList()
    suspend fun sortByOrderProductWithoutList(receiptDate: String, without: String) = callSortByOrderProductWithoutList(receiptDate, without)
    /**
     * Request-named targets are called with the same arguments in the same order as the member
     * receives them.
     */
    suspend fun sortingConfigSortingReduceInfo(productId3: String?) = SortingConfigSortingReduceInfoRequest(productId3)
    suspend fun sortingConfigSortingReduceEdit(hashMap: Map<String, Any?>) = SortingConfigSortingReduceEditRequest(hashMap)
    suspend fun cancellationSortingEdit(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.cancellationSortingEdit(hashMap)
    suspend fun supplierSortingList(enterpriseName: String, receiptDate: String, weightingType: String) =
        SupplierSortingListRequest(enterpriseName, receiptDate, weightingType)
    suspend fun getSupplierProductTypeGroups(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.getSupplierProductTypeGroups(hashMap)
    /**
     * The id list may be null and is passed through as null.
     */
    suspend fun supplierSortingSupplierOrderItemList(buyerSupplierItemIds: List<String>?) = SupplierSortingSupplierOrderItemListRequest(buyerSupplierItemIds)
    suspend fun postSupplierSortingSupplierOrderItemList(body: Map<String, Any?>) = com.cylevik.sort.viewmodel.postSupplierSortingSupplierOrderItemList(body)
    suspend fun orderItemList(body: Map<String, Any?>) = com.cylevik.sort.viewmodel.orderItemList(body)
    /**
     * id may be null; this member does not check it.
     */
    suspend fun groupingDelete(id: String?) = com.cylevik.sort.viewmodel.groupingDelete(id)
    /**
     * The FirmBean parameter, named date, goes through whole rather than as separate fields.
     */
    suspend fun sortingBuyerShortNameEdit(date: FirmBean) = SortingBuyerShortNameEditRequest(date)
    suspend fun getVersionInfo(appName: String?) = com.cylevik.sort.viewmodel.getVersionInfo(appName)
    /**
     * The three lookups from here down take no arguments; the last member forwards its map
     * unchanged.
     */
    suspend fun getRoleMenu() = com.cylevik.sort.viewmodel.getRoleMenu()
    suspend fun getSortingCenterName() = com.cylevik.sort.viewmodel.getSortingCenterName()
    suspend fun getStortingWarehouseList() = com.cylevik.sort.viewmodel.getStortingWarehouseList()
    suspend fun addSortingProductByOrderCode(hashMap: Map<String, Any?>) = com.cylevik.sort.viewmodel.addSortingProductByOrderCode(hashMap)
}
