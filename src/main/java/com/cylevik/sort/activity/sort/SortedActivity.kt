/*
 * Shows a two-column grid of already-sorted supplier order items and lets the user filter them by
 * category, client and name, switch between weighed, unweighed and all items, and cancel a
 * sorting. start passes the filter flags through Intent extras; onInit reads them and sends the
 * first requests through SortModel, and the observers in initViewObservable receive the results.
 * The latest response is kept in data, and dataList is rebuilt from it whenever a response arrives
 * or a weight tab is tapped. weightType, productId3, the two edit texts and the flags together
 * form the query that onInit, tvQuery, onRefresh and a successful cancellation all send again.
 */
package com.cylevik.sort.activity.sort

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.SelectBean
import com.cylevik.sort.activity.bean.SortedBean
import com.cylevik.sort.activity.bean.SortedItemBean
import com.cylevik.sort.databinding.ActivitySortedBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import kotlinx.android.synthetic.main.activity_sorted.*

class SortedActivity : BaseLandscapeActivity<ActivitySortedBinding, SortModel>() {

    // Last sorted-list response, kept so that onclick can filter again locally without a new
    // request; it stays null until the first success.
    var data: SortedBean? = null

    // Filled only by the driverList observer, so it is empty until that response arrives; tvType3
    // refuses to open its dialog until then.
    var goodsTypeList = mutableListOf<SelectBean>()//分类

    var weightType = "2"//如果weightType==0的话是过秤，==1为不过秤，==2为全部

    // Category id sent with every sorted-list query; "0" matches the id of the entry that the
    // driverList observer inserts at position 0, so choosing that entry brings back the starting
    // filter.
    var productId3: String = "0"//货品ID

    private var isPermanent: Boolean? = false//是否推客

    private var isSpecialSupply: Boolean? = false//是否特供

    private var WarehouseID: Long? = null

    // Rows shown in the grid, rebuilt in place by both the sortedData observer and onclick.
    var dataList = mutableListOf<SortedItemBean>()

    override fun initVariableId(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_sorted

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // When the extra is missing, toString turns the null into the text "null", which falls to
        // the else branch of each when, so every item is shown.
        weightType = intent.getStringExtra("weightType").toString()
        isPermanent = intent.getBooleanExtra("isPermanent", false)
        isSpecialSupply = intent.getBooleanExtra("isSpecialSupply", false)
        WarehouseID = intent.getLongExtra("WarehouseID", 0)
        // An extra of 0 and an absent extra both read as 0 and both become null, so a request
        // never carries a warehouse id of 0.
        if (WarehouseID == 0L) {
            WarehouseID = null
        }
        // The boolean isPermanent is sent as 1 when true and as 2 when false or null; every query
        // below maps it the same way.
        viewModel?.selectionSupplierOrderItemList(
            receiptDate,
            if (isPermanent == true) 1 else 2,
            isSpecialSupply,
            null,
            WarehouseID
        )

        viewModel?.alreadySortingSupplierOrderItemList(
            receiptDate,
            etClient.text.toString(),
            productId3,
            etName.text.toString(),
            if (isPermanent == true) 1 else 2,
            isSpecialSupply,
            null,
            WarehouseID
        )
        //假分类
        tvType1.singleClick {
            DialogUtils.selectOne(mActivity, null) { it ->


            }
        }
        //分类选择
        tvType3.singleClick {
            // Stops the picker from opening on an empty list while the category request is still
            // running.
            if (goodsTypeList.isNullOrEmpty()) {
                ZKToastUtils.show("分类获取中")
                return@singleClick
            }
            // Choosing a category only stores its id; the list is not reloaded until tvQuery is
            // tapped or a refresh runs.
            DialogUtils.selectOne(mActivity, goodsTypeList) { it ->
                tvType3.text = it.name
                productId3 = it.id!!
            }
        }
        //查询
        tvQuery.singleClick {
            // Sends a new request with the current filter fields, and the sortedData observer then
            // rebuilds the grid.
            viewModel?.alreadySortingSupplierOrderItemList(
                receiptDate,
                etClient.text.toString(),
                productId3,
                etName.text.toString(),
                if (isPermanent == true) 1 else 2,
                isSpecialSupply,
                null,
                WarehouseID
            )
        }
        //过磅
        tvWeigh.singleClick {
            onclick(0)

        }
        //不过磅
        tvNotWeigh.singleClick {
            onclick(1)
        }
        //全部
        tvAll.singleClick {
            onclick(2)
        }

    }

    // Requests the sorted list again with the same filters as tvQuery, so a refresh keeps what the
    // user selected.
    override fun onRefresh() {
        super.onRefresh()
        viewModel?.alreadySortingSupplierOrderItemList(
            receiptDate,
            etClient.text.toString(),
            productId3,
            etName.text.toString(),
            if (isPermanent == true) 1 else 2,
            isSpecialSupply,
            null,
            WarehouseID
        )

    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.apply {
            //已分拣列表
            observeState(sortedData) {
                // Chooses which lists to show from weightType. For example, with 3 weighed and 2
                // piece items, "0" shows 3 rows, "1" shows 2, and any other value shows 5 with the
                // weighed items first. Each chosen list must be non-null at this point, while
                // onclick skips a null list.
                onSuccess {
                    data = it
                    dataList.clear()
                    when (weightType) {
                        "0" -> dataList.addAll(data?.items_weight!!)
                        "1" -> dataList.addAll(data?.items_piece!!)
                        else -> {
                            dataList.addAll(data?.items_weight!!)
                            dataList.addAll(data?.items_piece!!)
                        }
                    }
                    // setData rebuilds the grid setup on every successful response, not just the
                    // first one.
                    setData()
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            //取消列表
            observeState(any) {
                // Signals that a cancellation sent from the tvOut dialog has succeeded.
                onSuccess {
                    ZKToastUtils.show("取消成功")
                    // After a cancellation, the sorted list is requested again with the screen's own
                    // filters, as tvQuery sends them.
                    viewModel?.alreadySortingSupplierOrderItemList(
                        receiptDate,
                        etClient.text.toString(),
                        productId3,
                        etName.text.toString(),
                        if (isPermanent == true) 1 else 2,
                        isSpecialSupply,
                        null,
                        WarehouseID
                    )
                }
                onFailed {
                    it.errorMsg?.let { error -> ZKToastUtils.show(error) }
                }
            }
            //司机列表
            observeState(driverList) {
                onSuccess {
                    // Replaces the category list on every success and puts an "all" entry first,
                    // whose id "0" equals the default productId3.
                    goodsTypeList = it.toMutableList()
                    goodsTypeList.add(0, SelectBean("0", "全部", ""))
                }
            }
        }
    }

    fun setData() {
        // Paging and pull-to-refresh are turned off because each response holds the full list.
        recyclerView.page.setEnableLoadMore(false)
        recyclerView.page.setEnableRefresh(false)

        recyclerView.grid(2) {
            setup {
                addType<SortedItemBean>(R.layout.item_sorted)

                onBind {
                    val itemModel = getModel<SortedItemBean>()
                    findView<TextView>(R.id.tvName).text = itemModel.goodsName
                    findView<TextView>(R.id.tvClient).text = itemModel.buyerSupplierName
                    // Both quantity lines end with the goods unit taken from the same item.
                    findView<TextView>(R.id.tvNumber).text =
                        "下单数量：" + itemModel.bookingNum + itemModel.goodsUnit
                    findView<TextView>(R.id.tvWeigh).text =
                        "称重数量：" + itemModel.centBasketNum + itemModel.goodsUnit

                    findView<TextView>(R.id.tvSerial).text = "序号：" + itemModel.orderCode

                }
                // The orderId and type are read inside the confirm callback, so the cancellation
                // acts on the row that was tapped. Its result comes back through the any observer.
                onClick(R.id.tvOut) {

                    DialogUtils.exitDialog(mActivity) { _ ->
                        val map = HashMap<String, Any?>()
                        map["orderId"] = getModel<SortedItemBean>().orderId
                        map["type"] = getModel<SortedItemBean>().type
                        viewModel.cancellationSortingEdit(map)
                    }

                }

            }
            Log.e("setData", Gson().toJson(dataList))
            // Hands dataList to the grid; onclick later changes the same list and asks the adapter
            // to redraw.
            recyclerView.setNewModels(dataList)
        }

    }


    // index 0 shows weighed items, 1 shows piece items, and any other value shows both. The tapped
    // tab gets the blue background and the other two get the input background. weightType is
    // updated too, so a later response keeps the chosen tab.
    private fun onclick(index: Int) {
        when (index) {
            0 -> {
                tvWeigh.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                tvWeigh.setTextColor(Color.parseColor("#ffffff"))
                tvNotWeigh.setBackgroundResource(R.drawable.bg_input_4)
                tvNotWeigh.setTextColor(Color.parseColor("#2d2d2d"))
                tvAll.setBackgroundResource(R.drawable.bg_input_4)
                tvAll.setTextColor(Color.parseColor("#2d2d2d"))
                weightType = "0"
                dataList.clear()
                // If no response has arrived yet, data is null and the grid stays empty.
                data?.items_weight?.apply {
                    dataList.addAll(this)
                }
                // Redraws from the cached response with no new request.
                recyclerView?.rv?.adapter?.notifyDataSetChanged()
            }
            1 -> {
                tvWeigh.setBackgroundResource(R.drawable.bg_input_4)
                tvWeigh.setTextColor(Color.parseColor("#2d2d2d"))
                tvNotWeigh.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                tvNotWeigh.setTextColor(Color.parseColor("#ffffff"))
                tvAll.setBackgroundResource(R.drawable.bg_input_4)
                tvAll.setTextColor(Color.parseColor("#2d2d2d"))
                weightType = "1"
                dataList.clear()
                data?.items_piece?.apply {
                    dataList.addAll(this)
                }
                recyclerView?.rv?.adapter?.notifyDataSetChanged()
            }
            else -> {
                tvWeigh.setBackgroundResource(R.drawable.bg_input_4)
                tvWeigh.setTextColor(Color.parseColor("#2d2d2d"))
                tvNotWeigh.setBackgroundResource(R.drawable.bg_input_4)
                tvNotWeigh.setTextColor(Color.parseColor("#2d2d2d"))
                tvAll.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                tvAll.setTextColor(Color.parseColor("#ffffff"))
                weightType = "2"
                dataList.clear()
                data?.items_weight?.apply {
                    dataList.addAll(this)
                }
                data?.items_piece?.apply {
                    dataList.addAll(this)
                }
                recyclerView?.rv?.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The default weighType "1" opens the screen showing piece items only; a null WarehouseID
         * reaches onInit as 0 and turns back into null there.
         */
        fun start(
            context: Context,
            weighType: String = "1",
            isPermanent: Boolean? = false,
            isSpecialSupply: Boolean? = false,
            WarehouseID: Long? = null
        ) {
            val intent = Intent(context, SortedActivity::class.java)
            intent.putExtra("weightType", weighType)
            intent.putExtra("isPermanent", isPermanent)
            intent.putExtra("isSpecialSupply", isSpecialSupply)
            intent.putExtra("WarehouseID", WarehouseID)
            context.startActivity(intent)
        }
    }

}
