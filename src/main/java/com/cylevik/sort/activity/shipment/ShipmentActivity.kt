/*
 * Shows a paged three-column grid of shipment orders that can be filtered by driver, sort status
 * and delivery time point. On start it asks the view model for drivers, builds the grid and then
 * triggers a refresh. The drivers arrive through the observer and fill driverData, with an extra
 * "All" entry in front. Each selector dialog only stores the chosen id in a field. The Query
 * button, a screen refresh and the initial start all go through autoRefresh, whose doOnRefresh
 * block reads those fields to build the request.
 */
package com.cylevik.sort.activity.shipment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.drake.brv.utils.setup
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.SelectBean
import com.cylevik.sort.activity.bean.ShipmentItemBean
import com.cylevik.sort.databinding.ActivityShipmentBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.utils.Utils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.doOnRefresh
import com.dranerio.common.ext.observeState
import com.dranerio.common.http.getApi
import com.dranerio.common.utils.singleClick
import kotlinx.android.synthetic.main.activity_shipment.*

class ShipmentActivity : BaseLandscapeActivity<ActivityShipmentBinding, SortModel>() {


    companion object {
        /**
         * Starts the screen with a plain Intent and no extras, so every filter begins at its
         * default.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ShipmentActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_shipment

    override fun initVariableId() = BR.viewModel

    // Stays empty until the driver request succeeds, so the driver selector gets an empty list if
    // it is opened before then.
    var driverData: MutableList<SelectBean> = mutableListOf()
    // The default "0" is the same id given to the inserted "All" driver entry, so an untouched
    // driver filter matches choosing All.
    var driverId = "0"
    var sortStatus = "0"
    var timePoint = "0"

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Fires the driver request without waiting; the result is handled by the observer set up
        // in initViewObservable.
        viewModel?.driverList()
        setData()
        // The first page loads with the default filter values.
        recyclerView.page.autoRefresh()

        tvType1.singleClick {
            // A selection only updates the label and the field; the grid is not reloaded until
            // Query is pressed.
            DialogUtils.selectOne(mActivity, driverData) {
                tvType1.text = it.name
                driverId = it.id!!
            }
        }
        tvType3.singleClick {
            DialogUtils.selectOne(mActivity, Utils.getSortType()) {
                tvType3.text = it.name
                sortStatus = it.id!!
            }
        }
        tvType2.singleClick {
            DialogUtils.selectOne(mActivity, Utils.receivingTime()) {
                tvType2.text = it.name
                timePoint = it.id!!
            }
        }
        tvQuery.singleClick {
            // Reloads using whatever filter ids and name text are stored at the moment of the
            // click.
            recyclerView.page.autoRefresh()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        recyclerView.page.autoRefresh()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let { model ->
            observeState(model.driverList) {
                onSuccess {
                    // The "All" entry is inserted at the front of a copy of the received list, so
                    // each successful load adds it once at index 0.
                    driverData = it.toMutableList()
                    // "All" entry as the first choice
                    driverData.add(0, SelectBean("0", "全部", ""))
                }
            }
        }
    }

    private fun setData() {
        recyclerView.grid(3) {
            setup {
                addType<ShipmentItemBean>(R.layout.item_shipment)
                onBind {
                    val model = getModel<ShipmentItemBean>()
                    findView<TextView>(R.id.tvOrderCode).text = "订单编号:" + model.orderCode
                    findView<TextView>(R.id.tvClient).text = "客户名称:" + model.buyerSupplierName
                    findView<TextView>(R.id.tvOrderType).text = "订单类型:" + model.deliveryTimePoint
                    findView<TextView>(R.id.tvDate).text = "送货时间:" + receiptDate
                    findView<TextView>(R.id.tvDriver).text = "司机:" + model.sellerSupplierIdName
                    findView<TextView>(R.id.tvSorted).text = "已分拣数:" + model.completeQuantity
                    findView<TextView>(R.id.tvUnsorted).text = "未分拣数:" + model.noCompleteQuantity
                    findView<TextView>(R.id.tvItem).text = "单品数量:" + model.quantity
                    // The status is decided by string comparison, so only the exact text "0"
                    // counts as fully sorted; "0.0" or null shows the unsorted label.
                    if (model.noCompleteQuantity == "0") {
                        findView<TextView>(R.id.tvSortedStatus).text = "分拣状态:已分拣"
                    } else {
                        findView<TextView>(R.id.tvSortedStatus).text = "分拣状态:未分拣"
                    }
                }
            }
        }.doOnRefresh({
            // Each call reads the filters afresh, so changed selections take effect on the next
            // refresh. The page number comes from recyclerView.index, and pages hold 12 items.
            getApi(SortApi::class.java).orderVerificationList(
                etName.text.toString(),
                driverId,
                receiptDate,
                timePoint,
                sortStatus,
                recyclerView.index,
                12
            )
        }) {
            onSuccess {
                // Only the success case is handled here; each successful response hands its items
                // to the paging list.
                recyclerView.addData(it.items)
            }
        }
    }

}
