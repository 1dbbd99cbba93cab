/*
 * Shows a two-pane sorting screen: a left list of products loaded for the IDs passed in the
 * launching intent, and a right two-column grid of the client order lines for the selected
 * product. onInit reads the intent extras and starts the product load, and initViewObservable
 * routes the results into setData and setRightData. Choosing a product, either the first one on
 * load or a clicked one, stores its buyerSupplierItemIds and requests its client lines with the
 * same fixed filter map. index1 and index2 hold the selected product row and client card, and
 * every bind compares positions against them to pick colours. When vm.any reports success, the
 * client lines are requested again with the stored IDs.
 */
package com.cylevik.sort.activity.product

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.setup
import com.drake.brv.utils.linear
import com.drake.brv.utils.grid
import com.drake.brv.utils.bindingAdapter
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.OrderProductBean
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.databinding.ActivityHandlingGoodsBinding
import com.cylevik.sort.sdktts.SDKUtils
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.utils.Utils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.ZKToastUtils

import java.math.BigDecimal

/**
 * Landscape screen bound to SortModel through the viewModel binding variable; all network calls go
 * through the view model, and results come back through the observers registered in
 * initViewObservable.
 */
class HandlingGoodsActivity : BaseLandscapeActivity<ActivityHandlingGoodsBinding, SortModel>() {

    override fun getLayoutId(): Int = R.layout.activity_handling_goods

    override fun initVariableId(): Int = BR.viewModel

    /**
     * Position of the highlighted row in the left product list; it starts on the first row and is
     * not reset when a new product list arrives.
     */
    var index1 = 0
    /**
     * Position of the selected card in the right client grid; it is set back to 0 whenever another
     * product is chosen, so the first client card becomes the selected one.
     */
    var index2 = 0
    var weighIndex = -1
    private var checkList: ArrayList<String> = arrayListOf()
    /**
     * IDs of the currently selected product, used both by the report button and by every
     * client-list request, including the refresh after vm.any succeeds; it stays empty until a
     * product list with at least one entry arrives.
     */
    var buyerSupplierItemIds: ArrayList<String> = arrayListOf()
    /**
     * Copied from the "weighType" extra and sent as weightingType in each client-list request.
     */
    var weighType: String = ""

    private var type: String? = ""

    /**
     * The "checkListId" and "weighType" extras are required, because the double-bang throws if
     * either is missing, while "type" may be null.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        checkList = intent.getStringArrayListExtra("checkListId")!!
        weighType = intent.getStringExtra("weighType")!!
        type = intent.getStringExtra("type")
        // A weighType of "2" loads the sorting grouping list; any other value, including the
        // default "1" used by start, loads the list without commodity grouping.
        if (weighType == "2") {
            viewModel?.commoditySortingGroupingList(checkList, receiptDate)
        } else {
            viewModel?.withoutCommodityGroupingList(checkList, receiptDate)
        }
        // The report submits a batch edit for the buyerSupplierItemIds of the currently selected
        // product, inside the confirm callback of DialogUtils.exitDialog.
        findViewById<TextView>(R.id.tvReport).singleClick {
            DialogUtils.exitDialog(mActivity, "确认提交?") {
                val params = HashMap<String, Any>()
                params["buyerSupplierItemIds"] = buyerSupplierItemIds
                viewModel?.commoditySortingOutStockBatchEdit(params)
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.let { vm ->
            observeState(vm.orderProductList) {
                // On an empty product list only the left pane is cleared, and no client request is
                // made.
                onSuccess {
                    setData(it)
                    if (it.isNotEmpty()) {
                        val data = HashMap<String, Any?>()
                        // The first product is requested before buyerSupplierItemIds is assigned
                        // below, so the request reads it straight from the model; both end up
                        // holding the same list.
                        data["buyerSupplierItemIds"] = it[0].buyerSupplierItemIds
                        data["enterpriseName"] = ""
                        data["isSorter"] = "2"
                        data["outStock"] = "2"
                        data["task"] = "2"
                        data["weightingType"] = weighType
                        viewModel?.postCommoditySortingSupplierOrderItemList(data)
                        buyerSupplierItemIds = it[0].buyerSupplierItemIds!!
                    }
                }
            }
            observeState(vm.orderClientList) {
                onSuccess {
                    setRightData(it)
                }
                onFailed {
                    it.errorMsg?.let { msg -> ZKToastUtils.show(msg) }
                }
            }
            // vm.any serves as the shared result of the edit calls made from this screen, and on
            // success it rebuilds the same request as the product click, using the IDs of the
            // product that is still selected.
            observeState(vm.any) {
                onSuccess {
                    val data = HashMap<String, Any?>()
                    data["buyerSupplierItemIds"] = buyerSupplierItemIds
                    data["enterpriseName"] = ""
                    data["isSorter"] = "2"
                    data["outStock"] = "2"
                    data["task"] = "2"
                    data["weightingType"] = weighType
                    viewModel?.postCommoditySortingSupplierOrderItemList(data)
                }
                onFailed {
                    it.errorMsg?.let { msg -> ZKToastUtils.show(msg) }
                }
            }
        }
    }

    /**
     * Sets up the left list adapter again on each call and then replaces its models, so a reload
     * keeps index1 at its old position, even if that position now points to a different product.
     */
    fun setData(data: List<OrderProductBean>) {
        findViewById<RecyclerView>(R.id.leftRecyclerView).linear().setup {
            addType<OrderProductBean>(R.layout.item_product_sort)
            onBind {
                val model = getModel<OrderProductBean>()
                val item = findView<ConstraintLayout>(R.id.item)
                val tvName = findView<TextView>(R.id.tvName)
                val tvSort = findView<TextView>(R.id.tvSort)
                tvName.text = model.goodsName
                // Shows progress as processed/total followed by the unit, for example "3/10 /kg".
                val str = model.processed.toString() + "/" + model.total + " /" + model.goodsUnit
                tvSort.text = str
                if (index1 == modelPosition) {
                    item.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    tvName.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    item.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    tvName.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            // A click moves the highlight, selects the first client card and requests that
            // product's client lines; the right grid is rebuilt when orderClientList delivers
            // them.
            onClick(R.id.item) {
                index1 = modelPosition
                index2 = 0
                notifyDataSetChanged()
                val model = getModel<OrderProductBean>()
                buyerSupplierItemIds = model.buyerSupplierItemIds!!
                val data = HashMap<String, Any?>()
                data["buyerSupplierItemIds"] = buyerSupplierItemIds
                data["enterpriseName"] = ""
                data["isSorter"] = "2"
                data["outStock"] = "2"
                data["task"] = "2"
                data["weightingType"] = weighType
                viewModel?.postCommoditySortingSupplierOrderItemList(data)
            }
        }
        findViewById<RecyclerView>(R.id.leftRecyclerView).bindingAdapter.models = data
    }

    /**
     * Sets up the client grid again on each delivery. Cards whose isSorter is false are shown as
     * awaiting sorting, in red with white text, and all other cards are shown as completed with
     * their sorted amount. The card at index2 also triggers speech and weight parsing while it is
     * being bound.
     */
    fun setRightData(data: List<ProductClientBean>) {
        findViewById<RecyclerView>(R.id.rightRecyclerView).grid(2).setup {
            addType<ProductClientBean>(R.layout.item_order_sort)
            onBind {
                val model = getModel<ProductClientBean>()
                findView<TextView>(R.id.tvName).text = model.goodsName
                findView<TextView>(R.id.tvAmount).text = model.bookingNum
                findView<TextView>(R.id.tvUnit1).text = model.goodsUnit
                findView<TextView>(R.id.tvOrderCode).text = "订单编号：" + Utils.emptyStr(model.orderCode)
                findView<TextView>(R.id.tvDate).text = "送货时间：" + Utils.emptyStr(model.deliveryTimePoint)
                findView<TextView>(R.id.tvRemark).text = "备注：" + Utils.emptyStr(model.productRemark)
                findView<TextView>(R.id.tvUnit).text = Utils.emptyStr(model.goodsPriceUnit)
                findView<TextView>(R.id.tvSortName).text = "分拣员：" + Utils.emptyStr(model.sorterName)
                findView<TextView>(R.id.tvBuyerSupplierName).text = "客户：" + Utils.emptyStr(model.buyerSupplierShortName)
                findView<TextView>(R.id.tvGoodsCode).text = "配送方：" + Utils.emptyStr(model.sellerSupplieAbbr)
                // Only an explicit false counts as unsorted here, so a null isSorter falls into
                // the completed branch.
                if (model.isSorter == false) {
                    findView<TextView>(R.id.tvSortingState).text = "待分拣"
                    findView<TextView>(R.id.etTotal).text = model.bookingNum

                    findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_fa5050_radius_10)
                    findView<TextView>(R.id.tvName).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvAmount).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvUnit1).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvOrderCode).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvDate).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvRemark).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvUnit).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvSortName).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvBuyerSupplierName).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvGoodsCode).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvZL).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvTotal).setTextColor(Color.parseColor("#ffffff"))

                    findView<TextView>(R.id.tvDaYin).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvInput).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvDaYin).setBackgroundResource(R.drawable.bg_w_radius_10)
                    findView<TextView>(R.id.tvInput).setBackgroundResource(R.drawable.bg_w_radius_10)
                    findView<TextView>(R.id.etTotal).setBackgroundResource(R.drawable.bg_input_w)
                    findView<TextView>(R.id.tvInput).text = "称重"
                } else {
                    findView<TextView>(R.id.tvSortingState).text = "分拣完成"
                    findView<TextView>(R.id.etTotal).text = model.centBasketNum.toString()
                    findView<TextView>(R.id.tvInput).text = "取消"

                    findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_w_radius_10)
                    findView<TextView>(R.id.tvName).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvAmount).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvUnit1).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvOrderCode).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvDate).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvRemark).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvUnit).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvSortName).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvBuyerSupplierName).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvGoodsCode).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvZL).setTextColor(Color.parseColor("#000000"))
                    findView<TextView>(R.id.tvTotal).setTextColor(Color.parseColor("#000000"))

                    findView<TextView>(R.id.tvDaYin).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvInput).setTextColor(Color.parseColor("#ffffff"))
                    findView<TextView>(R.id.tvDaYin).setBackgroundResource(R.drawable.bg_10a17c_radius_10)
                    findView<TextView>(R.id.tvInput).setBackgroundResource(R.drawable.bg_fa5050_radius_10)
                    findView<TextView>(R.id.etTotal).setBackgroundResource(R.drawable.bg_input)

                }
                // This block runs on every bind of the selected unsorted card, so each
                // notifyDataSetChanged stops any current speech and starts the announcement again.
                if (model.isSorter == false && modelPosition == index2) {
                    findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_10a17c_radius_10)
                    SDKUtils.getInstance(mActivity).stopPlay()
                    // BigDecimal needs bookingNum to be numeric text. stripTrailingZeros with
                    // toPlainString turns "2.500" into "2.5" and "10.0" into "10", so the spoken
                    // amount drops the trailing zeros.
                    val decimal = BigDecimal(model.bookingNum)
                    val remark = if (model.productRemark.isNullOrEmpty()) {
                        model.goodsName + decimal.stripTrailingZeros().toPlainString() + model.goodsUnit + "，，，"
                    } else {
                        model.goodsName + decimal.stripTrailingZeros()
                            .toPlainString() + model.goodsUnit + "备注：" + model.productRemark + "，，，"
                    }
                    // the announcement is read out three times
                    val stringBuffer = StringBuffer().append(remark).append(remark).append(remark)
                    SDKUtils.getInstance(mActivity).play(stringBuffer.toString())
                    // The double-bang on the next line throws if parseIntent returns null here.
                    val number = parseIntent(mIntent, 0, model)
                    Log.e("setRightData", number!!.trim().toString())
                    // A non-numeric result leaves centBasketNum unchanged and shows the exception
                    // text in a toast, while an empty result is skipped without any parsing.
                    try {
                        if (number.trim().toString().isNotEmpty()) {
                            model.centBasketNum = number.trim().toString().toDouble()
                        }
                    } catch (e: Exception) {
                        ZKToastUtils.showShort(e.toString())
                    }
                    // An empty parse result falls back to the booked amount in the field, so the
                    // field is never left blank for the selected card.
                    if (number.trim().toString().isEmpty()) {
                        findView<TextView>(R.id.etTotal).text = model.bookingNum
                    } else {
                        findView<TextView>(R.id.etTotal).text = number.trim().toString()
                    }
                }
            }
            onClick(R.id.tvInput) {
                val model = getModel<ProductClientBean>()
                // Sorted cards show the cancel dialog, which sends orderId and type. Unsorted or
                // null cards simply become the selected card, which on rebind starts the
                // announcement and weight parsing for them.
                if (model.isSorter == true) {
                    DialogUtils.exitDialog(mActivity) {
                        val params = HashMap<String, Any?>()
                        params["orderId"] = getModel<ProductClientBean>().orderId
                        params["type"] = getModel<ProductClientBean>().type
                        viewModel.cancellationSortingEdit(params)
                    }
                } else {
                    index2 = modelPosition
                    notifyDataSetChanged()
                }
            }
            onClick(R.id.tvControls) {
                val model = getModel<ProductClientBean>()
                // The dialog text is the sorted amount plus the unit, for example "12.5kg", and
                // for unsorted cards it is the booked amount instead.
                var text = model.centBasketNum.toString() + model.goodsUnit
                if (model.isSorter == false) {
                    text = model.bookingNum + model.goodsUnit
                }
                DialogUtils.controlsDialog(mActivity, text) {
                    val params = HashMap<String, Any?>()
                    params["orderId"] = getModel<ProductClientBean>().orderId
                    params["type"] = getModel<ProductClientBean>().type
                    weighIndex = modelPosition
                    // Dialog result "1" marks the line as out of stock, both on the local model
                    // and through the server call, while "3" sends task "1". Any other result
                    // sends nothing.
                    if (it == "1") {
                        //出库
                        params["outStock"] = "1"
                        getModel<ProductClientBean>().outStock = "1"
                        viewModel?.commoditySortingOutStockEdit(params)
                    } else if (it == "3") {
                        params["task"] = "1"
                        viewModel?.commoditySortingTaskEdit(params)
                    }

                }
            }
            onClick(R.id.tvSg) {
                // Sends the amount as currently typed in this card's field, as a string, without
                // any parsing.
                val total = findView<TextView>(R.id.etTotal).text.toString()
                if (total.isEmpty()) {
                    ZKToastUtils.showShort("请填写实供量")
                    return@onClick
                }
                val model = getModel<ProductClientBean>()
                val params = HashMap<String, Any?>()
                params["orderId"] = model.orderId
                params["centBasketNum"] = total
                params["weightingType"] = model.weightingType
                params["type"] = model.type
                viewModel?.commoditySortingBasketNumEdit(params)
            }
            // It first tries a fresh parse and writes the result into the field if it is
            // non-empty. The keyboard dialog then opens with the field's current text, and its
            // result replaces the field and, when non-empty, centBasketNum.
            onClick(R.id.etTotal) {
                val model = getModel<ProductClientBean>()
                val number = parseIntent(mIntent, 0, model)
                try {
                    // A null parse result sets centBasketNum to null, and a non-numeric one is
                    // dropped silently, leaving the old value.
                    model.centBasketNum = number?.toDouble()
                } catch (e: Exception) {
                }
                if (!number.isNullOrEmpty()) {
                    findView<TextView>(R.id.etTotal).text = number
                }
                val total = findView<TextView>(R.id.etTotal).text.toString()
                DialogUtils.keyboardDialog(mActivity, total) {
                    findView<TextView>(R.id.etTotal).text = it
                    if (it.isNotEmpty()) {
                        getModel<ProductClientBean>().centBasketNum = it.toDouble()
                    }
                }
            }
            // Selecting a card rebinds the grid so that the selected-card block in onBind runs for
            // the new position.
            onClick(R.id.item) {
                index2 = modelPosition
                notifyDataSetChanged()
            }
            // parseIntent runs in mode 1 before the empty check, so it runs even when the field is
            // empty.
            onClick(R.id.tvDaYin) {
                val model = getModel<ProductClientBean>()
                parseIntent(mIntent, 1, model)
                val total = findView<TextView>(R.id.etTotal).text.toString()
                if (total.isEmpty()) {
                    ZKToastUtils.showShort("请填写实供量")
                    return@onClick
                }
                val params = HashMap<String, Any?>()
                params["orderId"] = model.orderId
                params["centBasketNum"] = total
                params["weightingType"] = model.weightingType
                params["type"] = model.type
                // The amount is only submitted for cards that are not marked as sorted, which
                // covers false and null.
                if (model.isSorter != true) {
                    viewModel?.commoditySortingBasketNumEdit(params)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rightRecyclerView).bindingAdapter.models = data
    }

    companion object {
        /**
         * Both optional extras default to "1", so a plain start uses the non-grouped product list.
         */
        fun start(context: Context, checkList: ArrayList<String>, weighType: String? = "1", type: String? = "1") {
            val intent = Intent(context, HandlingGoodsActivity::class.java)
            intent.putStringArrayListExtra("checkListId", checkList)
            intent.putExtra("weighType", weighType)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
