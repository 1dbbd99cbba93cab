/*
 * Runs a two-pane sorting screen: the left pane lists orders (buyer short name and sort count) and
 * the right pane lists product rows for the selected order, with a grid of first-character chips
 * that filters those products by name. Each request goes through SortModel, and its answer comes
 * back through the observeState callbacks in initViewObservable. An order-list answer refills the
 * left pane and at once requests the products of the selected order. orderCode holds the selection
 * and is read by the row highlight, by reloads and by every product query. Typing in etJc filters
 * the left pane locally.
 */
package com.cylevik.sort.activity.sort

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseGoodsOrderListActivity
import com.cylevik.sort.activity.bean.OrderSortBean
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.databinding.ActivityOrderSortBinding
import com.cylevik.sort.sdktts.SDKUtils
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKKeyboardUtils
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import kotlinx.android.synthetic.main.activity_order_sort.*
import java.util.Locale

class OrderSortActivity : BaseGoodsOrderListActivity<ActivityOrderSortBinding, SortModel>() {
    /**
     * Position of the selected order, set from the loaded list or from a tapped row; setData
     * scrolls the left pane to it.
     */
    private var index1 = 0

    /**
     * Code of the selected order. It is empty until the first order-list answer picks one, and it
     * is kept across reloads so the same order is picked again.
     */
    private var orderCode = ""

    /**
     * Copy of the latest product rows, in which a trailing sorter row has been moved to position
     * 1.
     */
    private var dataRight: MutableList<ProductClientBean> = mutableListOf()

    /**
     * Chip labels for searchRecyclerView: "全部" first, then each distinct first character of a
     * product name.
     */
    private var searchData: MutableList<String> = ArrayList()
    /**
     * While true, the next product answer rebuilds the chips. A chip tap sets it to false, so a
     * name-filtered answer cannot shrink the chip set; tapping an order sets it back to true.
     */
    private var isSearch = true

    /**
     * Null means no warehouse filter is sent.
     */
    private var WarehouseID: Long? = null

    /**
     * Only true sends type 1 in the requests; false or null sends 2.
     */
    private var isPermanent: Boolean? = false
    private var isSpecialSupply: Boolean? = false

    /**
     * dataLeft is the full order list from the last load. changeDataLeft is the part of it that
     * matches the etJc text, and it is what the left pane shows.
     */
    private var dataLeft: MutableList<OrderSortBean> = ArrayList()
    private var changeDataLeft: MutableList<OrderSortBean> = ArrayList()

    override fun getLayoutId(): Int =
        R.layout.activity_order_sort

    override fun initVariableId(): Int =
        BR.viewModel

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        isPermanent = intent.getBooleanExtra("isPermanent",false)
        isSpecialSupply = intent.getBooleanExtra("isSpecialSupply",false)
        // getLongExtra returns 0 when the extra is missing or was put as null, so 0 is read as no
        // warehouse.
        WarehouseID = intent.getLongExtra("WarehouseID",0)
        if(WarehouseID == 0L) WarehouseID = null
        isTtsPlay = true
        // First load; the orderSortList observer picks an order from the result and loads its
        // products.
        viewModel?.sortByOrderNOList("", receiptDate, if (isPermanent==true) 1 else 2,null,isSpecialSupply,null,WarehouseID)
        tvSearch.singleClick {
            // An empty or missing weight becomes "0", so the query and the etZL label always get a
            // number string.
            var weight = parseIntent(mIntent, 0, null)?.trim()

            if (weight.isNullOrEmpty()) {
                weight = "0"
            }
            etZL.text = "重量：$weight"
            viewModel?.sortByOrderNOInfo(orderCode, etNameJc.text.toString(), weight!!, if (isPermanent==true) 1 else 2,isSpecialSupply,null,WarehouseID)


        }

        // The left-pane filter is recomputed after every edit of etJc.
        etJc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(toString: Editable?) {
                setJMSearch(toString.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        etNameJc.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Key-down events pass on unhandled; the search runs on key-up, so one press sends
                // one query.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    return false
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    ZKKeyboardUtils.hideSoftInput(this@OrderSortActivity)
                    etNameJc.clearFocus()
                    viewModel?.sortByOrderNOInfo(
                        orderCode,
                        etNameJc.text.toString(),
                        null,
                        if (isPermanent==true) 1 else 2,isSpecialSupply,null,WarehouseID
                    )

                    searchRecyclerView.visibility = View.GONE
                }
                // Every event that is not a key-down is consumed here, including key-ups of other
                // keys.
                return true
            }

        })
        // The chip grid opens on a tap of the name field and closes on a tap of parentLayout.
        etNameJc.singleClick {
            searchRecyclerView.visibility = View.VISIBLE
        }
        parentLayout?.singleClick {
            searchRecyclerView.visibility = View.GONE
        }
        tvAddGoods.singleClick {
            // The fields chosen in the dialog are copied into a map that is sent as the add
            // request for the current order.
            DialogUtils.addGoodsDialog(mActivity,orderCode,if (isPermanent==true) 1 else 2,WarehouseID) {
                val map = HashMap<String, Any?>()
                map["orderCode"] = it.orderCode
                map["sellPrice"] = it.sellPrice
                map["bookingNum"] = it.bookingNum
                map["productId"] = it.productId
                map["stortingID"] = it.stortingID
                map["warehouseID"] = it.warehouseID
                map["quotationDetailOfBuyerId"] = it.quotationDetailOfBuyerId
                viewModel?.addSortingProductByOrderCode(
                    map
                )
            }
        }

        searchAdapter()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Reloads the order list; the observer then reselects the current orderCode.
        viewModel?.sortByOrderNOList("", receiptDate,if (isPermanent==true) 1 else 2,null,isSpecialSupply,null,WarehouseID)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.run {
            observeState(orderSortList) {
                onSuccess { it ->
                    dataLeft.clear()
                    changeDataLeft.clear()
                    // With no orders, the right pane shows its empty view and adding goods is
                    // hidden. orderCode keeps its old value.
                    if (it.isEmpty()) { //空白图
                        rightRecyclerView.showEmpty()
                        tvAddGoods.visibility = View.GONE
                    } else {
                        tvAddGoods.visibility = View.VISIBLE
                        dataLeft.addAll(it)
                        changeDataLeft.addAll(it)
                        // The selected order is found again by its code, so it stays selected after a
                        // reload that returns fewer orders or after a pick from the etJc-filtered list.
                        index1 = it.indexOfFirst { order -> order.orderCode.toString() == orderCode }.coerceAtLeast(0)
                        // Example: with codes [A, B, C] and orderCode "B", index1 is 1. If B is
                        // gone, indexOfFirst gives -1, which becomes 0, so A is selected.
                        orderCode = it.get(index1).orderCode.toString()
                        viewModel?.sortByOrderNOInfo(it.get(index1).orderCode,null,null,if (isPermanent==true) 1 else 2,isSpecialSupply,null,WarehouseID)
                    }
                    // Binds the new list, then setJMSearch applies the current etJc text to it
                    // again.
                    setData(changeDataLeft)
                    setJMSearch(etJc.text.toString())
                }
            }
            observeState(orderClientList) {
                onSuccess {
                    // Example: rows [A, B, C, S] with S.isSorter true. add(1, S) gives [A, S, B,
                    // C, S], and removeAt(4) drops the old S, leaving [A, S, B, C].
                    if (it.size > 1) {
                        val bean=it[it.size-1]
                        dataRight.clear()
                        dataRight.addAll(it)
                        if (bean.isSorter==true){
                            dataRight.add(1,bean)
                            dataRight.removeAt(dataRight.size-1)
                        }
                        setRightData(dataRight!!)
                    } else {
                        setRightData(it)
                    }
                    if (isSearch) {
                        searchData.clear()
                        searchData.add("全部")
                        it.forEach {
                            // Each chip is the first character of a product name, kept in
                            // first-seen order after "全部". A null or empty name yields none.
                            val sub = it.goodsName?.take(1)
                            if (!sub.isNullOrEmpty() && !searchData.contains(sub)) {
                                searchData.add(sub)
                            }
                        }
                        searchRecyclerView.bindingAdapter.notifyDataSetChanged()
                    }

                }
            }
            observeState(any) {
                onSuccess {
                    ZKToastUtils.showShort("操作成功")
                    // Any successful operation reloads the order list, which in turn reloads the
                    // selected order's products.
                    viewModel?.sortByOrderNOList(
                        "",
                        receiptDate,
                        if (isPermanent==true) 1 else 2,null,isSpecialSupply,null,WarehouseID
                    )
                }
                onFailed {
                    ZKToastUtils.show(it.errorMsg)
                }
            }
            observeState(groupingMessage) {
                onSuccess {
                    // states true means the add succeeded and the list is reloaded; otherwise the
                    // server's tips text is shown.
                    if (it.states==true) {
                        ZKToastUtils.showShort("添加成功！")
                        viewModel?.sortByOrderNOList("", receiptDate,if (isPermanent==true) 1 else 2,null,isSpecialSupply,null,WarehouseID)
                    }else{
                        ZKToastUtils.showShort(it.tips)
                    }
                    // "增加" is posted on success, on a refused add and on failure alike, so
                    // listeners hear of every finished add attempt.
                    LiveEventBus.get<String>("增加").post("增加")
                }
                onFailed {
                    ZKToastUtils.show(it.errorMsg)
                    LiveEventBus.get<String>("增加").post("增加")
                }
            }
        }
    }

    /**
     * The match is a substring test against the uppercased etJc text. For example, "ab" keeps
     * orders whose buyerSupplierShortNameSZM contains "AB". Orders with a null SZM are dropped
     * whenever the text is not empty.
     */
    private fun setJMSearch(str: String) {
        changeDataLeft.clear()
        if (str.isEmpty()) {
            changeDataLeft.addAll(dataLeft)
        } else {
            dataLeft.forEach {
                if (it.buyerSupplierShortNameSZM?.contains(
                        etJc.text.toString().uppercase(
                            Locale.ROOT
                        )
                    ) == true
                ) {
                    changeDataLeft.add(it)
                }
            }
        }
        leftRecyclerView.bindingAdapter.models = changeDataLeft
        leftRecyclerView.bindingAdapter.notifyDataSetChanged()
    }

    private fun searchAdapter() {
        // Four chips per row; the grid shares the searchData list, so the observer only has to
        // notify it.
        searchRecyclerView.grid(4).setup {
            addType<String>(R.layout.item_search)
            onBind {
                findView<TextView>(R.id.tvName).text = getModel<String>()
            }
            onClick(R.id.tvName) {
                // "全部" clears the name field, so the query below is sent with an empty name.
                if (getModel<String>() == "全部") {
                    etNameJc.setText("")
                } else {
                    etNameJc.setText(getModel<String>())
                }
                isSearch = false
                searchRecyclerView.visibility = View.GONE
                viewModel?.sortByOrderNOInfo(orderCode, etNameJc.text.toString(), null,if (isPermanent==true) 1 else 2,isSpecialSupply,null,WarehouseID)

            }

        }.models = searchData
    }

    fun setData(data: List<OrderSortBean>) {
        // The adapter is set up again on every call, so the click handler below always works on
        // the list that was passed in.
        leftRecyclerView.linear().setup {
            addType<OrderSortBean>(R.layout.item_title)
            onBind {
                val model = getModel<OrderSortBean>()
                val layout = findView<ConstraintLayout>(R.id.item)
                val tvName = findView<TextView>(R.id.tvName)
                tvName.text = model.buyerSupplierShortName
                findView<TextView>(R.id.tvNum).text = model.sortNum
                // The highlight follows the selected order's code, so it marks the same order in the
                // full and in the etJc-filtered list.
                if (model.orderCode.toString() == orderCode) {
                    layout.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    tvName.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    layout.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    tvName.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            onClick(R.id.item) {
                // modelPosition is the row's place in the list on screen, which may be the
                // etJc-filtered one.
                index1 = modelPosition
                index2 = 0
                searchRecyclerView.visibility = View.GONE
                // The rebind runs on a later layout pass, after orderCode below has been updated,
                // so the highlight moves to the tapped row.
                notifyDataSetChanged()
                isSearch = true
                // A new order starts without a name filter, and isSearch = true makes its product
                // answer rebuild the chips.
                etNameJc.setText("")
                orderCode = getModel<OrderSortBean>().orderCode.toString()
                viewModel?.sortByOrderNOInfo(getModel<OrderSortBean>().orderCode,null,null,if (isPermanent==true) 1 else 2,isSpecialSupply,null,WarehouseID)

            }
        }.models = data
        leftRecyclerView.smoothScrollToPosition(index1)
    }

    fun setRightData(data: List<ProductClientBean>) {
        // The merchant header changes only when there is at least one row; an empty answer keeps
        // the previous name.
        if (data.isNullOrEmpty().not()) {
            tvSupplier.text = "商户名称：${data[0].buyerSupplierName}"
        }
        // The base overload gets a mutable copy, so it does not share the list it was passed.
        setRightData(rightRecyclerView, data.toMutableList())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the speech SDK instance whose playback was enabled by isTtsPlay = true in
        // onInit.
        SDKUtils.getInstance(mActivity).onDestroy()
    }
    companion object {
        /**
         * Extras left as null still read back as defaults in onInit: false for the flags and 0 for
         * WarehouseID, which onInit turns back into null.
         */
        fun start(context: Context, isPermanent:Boolean? = null,isSpecialSupply:Boolean? = false,WarehouseID:Long? = null) {
            val intent = Intent(context, OrderSortActivity::class.java)
            intent.putExtra("isPermanent",isPermanent)
            intent.putExtra("isSpecialSupply",isSpecialSupply)
            intent.putExtra("WarehouseID",WarehouseID)
            context.startActivity(intent)
        }
    }
}
