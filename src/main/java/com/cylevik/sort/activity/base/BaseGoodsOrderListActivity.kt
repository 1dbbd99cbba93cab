/*
 * Shows order lines for product sorting in a two-column grid and turns taps on each row into
 * weighing, printing, stock-out, task and cancel requests to the view model. setRightData binds
 * each ProductClientBean. Rows whose isSorter is false are pending and get their own colours and
 * labels. The pending row whose position equals index2 is highlighted, and it is read aloud when
 * isTtsPlay is set. Amounts are shown in the buyer's usual unit through getGoodsValue and turned
 * back into the price unit before printData or the tvSg handler submit them. index2 and weighIndex
 * are written by click handlers, and index2 is read again on the next bind.
 */
package com.cylevik.sort.activity.base

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import android.widget.TextView
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.activity.bean.ProductInfoCount
import com.cylevik.sort.sdktts.SDKUtils
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.utils.Utils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.widget.brv.ZKBrv
import java.math.BigDecimal

/**
 * The class passes SortModel, not VM, to the base class, so viewModel is used here only through
 * SortModel's edit calls. Subclasses show a list by calling setRightData.
 */
abstract class BaseGoodsOrderListActivity<V : ViewDataBinding, VM : SortModel> :
    BaseLandscapeActivity<V, SortModel>() {

    /**
     * Position of the highlighted pending row. It starts at 0, so the first row is highlighted
     * until a tap on tvInput or on the row moves it. Both of those taps then call
     * notifyDataSetChanged so the old and new rows redraw.
     */
    var index2 = 0
    /**
     * Holds the row position recorded when a controls dialog callback runs. It stays -1 until one
     * has run.
     */
    var weighIndex: Int = -1
    /**
     * While true, every bind of the highlighted pending row stops current speech and starts it
     * again. Any notifyDataSetChanged therefore restarts the announcement.
     */
    var isTtsPlay = false

    /**
     * Turns off refresh and load-more, then replaces the list with setNewModels. Binding a row
     * uses !! on goodsUnit, bookingNum and goodsPriceUnit, so a null in any of them throws during
     * bind.
     */
    open fun setRightData(recyclerView: ZKBrv, data: MutableList<ProductClientBean>) {
        recyclerView.page.setEnableLoadMore(false)
        recyclerView.page.setEnableRefresh(false)
        recyclerView.grid(2) {

            val activity = this@BaseGoodsOrderListActivity

            setup {
                addType<ProductClientBean>(R.layout.item_order_sort)
                onBind {
                    val model = getModel<ProductClientBean>()

                    // Only an explicit false counts as pending, so a null isSorter is drawn like a
                    // sorted row.
                    val textColor = if (model.isSorter == false) Color.WHITE else Color.BLACK

                    setTextUI(
                        findView(R.id.tvName),
                        model.goodsName,
                        textColor
                    )

                    // getGoodsValue returns [unit, amount], here the booked quantity expressed in
                    // the buyer's usual unit. tvUnit1 gets element 0 and tvAmount gets element 1.
                    val goodsValue = activity.getGoodsValue(
                        model.goodsUnit!!,
                        model.bookingNum!!,
                        model.buyerUsualWeightUnit()
                    )
                    setTextUI(
                        findView(R.id.tvAmount),
                        goodsValue[1],
                        textColor
                    )
                    setTextUI(findView(R.id.tvUnit1), goodsValue[0], textColor)

                    // Sorted rows (true or null, as above) always show the stored amount, even 0.
                    // Pending rows with no positive amount fall back to getCentBasketNumDefault.
                    val value1 = if (model.isSorter != false) {
                        "${model.centBasketNum}"
                    } else {
                        // On pending rows a null centBasketNum throws here.
                        if (model.centBasketNum!! > 0) {
                            "${model.centBasketNum}"
                        } else {
                            activity.getCentBasketNumDefault(model)
                        }
                    }

                    // Converts the actual amount from the price unit into the buyer's unit.
                    // etTotal gets no text colour, so it keeps whatever colour it already has.
                    val goodsValue1 = activity.getGoodsValue(
                        model.goodsPriceUnit!!, value1,
                        model.buyerUsualWeightUnit()
                    )
                    setTextUI(
                        findView(R.id.etTotal),
                        goodsValue1[1]
                    )
                    setTextUI(findView(R.id.tvUnit), goodsValue1[0],textColor)
                    setTextUI(findView(R.id.tvOrderCode), "订单编号：" + Utils.emptyStr(model.orderCode),textColor)
                    setTextUI(findView(R.id.tvDate), "送货时间：" + Utils.emptyStr(model.deliveryTimePoint),textColor)
                    setTextUI(findView(R.id.tvRemark), "备注：" + Utils.emptyStr(model.productRemark),textColor)
                    setTextUI(findView(R.id.tvSortName), "分拣员：" + Utils.emptyStr(model.sorterName),textColor)
                    setTextUI(
                        findView(R.id.tvBuyerSupplierName), "客户：" + Utils.emptyStr(
                            model.buyerSupplierShortName
                        )
                        ,textColor
                    )
                    setTextUI(findView(R.id.tvGoodsCode), "配送方：" + Utils.emptyStr(model.sellerSupplieAbbr),textColor)

                    // With no text given, these views keep their text and only change colour.
                    setTextUI(findView(R.id.tvZL), textColor = textColor)
                    setTextUI(findView(R.id.tvTotal), textColor = textColor)

                    // A non-empty stock list changes the print button label to include a confirm
                    // step. This matches tvDaYin's handler, which opens a stock selection dialog
                    // first for those rows.
                    if (!model.productCountList.isNullOrEmpty()) {
                        setTextUI(findView(R.id.tvDaYin), "确定\n(打印)")
                    } else {
                        setTextUI(findView(R.id.tvDaYin), "打印")
                    }

                    if (model.isSorter == false) {

                        setTextUI(
                            findView(R.id.tvSortingState),
                            "待分拣"
                        )
                        setTextUI(findView(R.id.btnMorePrint), textColor = Color.BLACK, backGroundResId = R.drawable.bg_w_radius_10)
                        setTextUI(findView(R.id.tvDaYin), textColor = Color.BLACK, backGroundResId = R.drawable.bg_w_radius_10)
                        setTextUI(findView(R.id.tvInput),"称重", Color.BLACK, R.drawable.bg_w_radius_10)

                        setTextUI(findView(R.id.etTotal), backGroundResId = R.drawable.bg_input_w)

                        // Only a pending row at index2 gets the highlight background. Every other
                        // pending row gets the alternate background.
                        if (modelPosition == index2) {
                            findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_10a17c_radius_10)
                            if (isTtsPlay) {
                                SDKUtils.getInstance(mActivity).stopPlay()
                                // bookingNum must parse as a decimal, or this throws during bind.
                                // stripTrailingZeros followed by toPlainString turns "2.50" into
                                // "2.5" and "10.0" into "10" rather than "1E+1".
                                val decimal = BigDecimal(model.bookingNum!!)
                                var s = ""
                                if (model.productRemark.isNullOrEmpty()) {
                                    s =
                                        "" + model.goodsName + decimal.stripTrailingZeros()
                                            .toPlainString() + model.goodsUnit + "，，，"
                                } else {
                                    s =
                                        "" + model.goodsName + decimal.stripTrailingZeros()
                                            .toPlainString() + model.goodsUnit + "备注：" + model.productRemark + "，，，"
                                }
                                // The same sentence is queued three times in a single play call.
                                var tts = StringBuffer()
                                tts.append("" + s + s + s)
                                SDKUtils.getInstance(mActivity).play(tts.toString())
                            }
                        } else {
                            findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_fa5050_radius_10)
                        }
                    } else {

                        findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_w_radius_10)
                        setTextUI(
                            findView(R.id.tvSortingState),
                            "分拣完成"
                        )
                        setTextUI(findView(R.id.btnMorePrint), textColor = Color.WHITE, backGroundResId = R.drawable.bg_10a17c_radius_10)
                        setTextUI(findView(R.id.tvDaYin), textColor = Color.WHITE, backGroundResId = R.drawable.bg_10a17c_radius_10)
                        setTextUI(findView(R.id.tvInput),"取消\n分拣",Color.WHITE,R.drawable.bg_fa5050_radius_10)
                        setTextUI(findView(R.id.etTotal), backGroundResId = R.drawable.bg_input)
                    }
                }

                // Sorted rows ask for confirmation and then cancel sorting. Pending rows become
                // the highlighted row and take a reading from parseIntent mode 0.
                onClick(R.id.tvInput) {
                    // Only isSorter == true leads to the cancel dialog. A null value takes the
                    // pending branch.
                    val item = getModel<ProductClientBean>()
                    if (item.isSorter == true) {

                        // orderId and type are sent only after the dialog is confirmed.
                        DialogUtils.exitDialog(mActivity) {
                            var map: HashMap<String, Any?> = hashMapOf()
                            map["orderId"] = item.orderId
                            map["type"] = item.type
                            viewModel.cancellationSortingEdit(map)
                        }
                    } else {
                        index2 = modelPosition
                        // A blank or null reading leaves centBasketNum unchanged. A non-numeric
                        // one shows the exception text in a toast, and the row is still redrawn.
                        val s = activity.parseIntent(mIntent, 0, item)
                        val trim = s?.trim()
                        try {
                            if (!trim.isNullOrEmpty()) {
                                item.centBasketNum = trim.toDouble()
                            }
                        } catch (e: Exception) {
                            ZKToastUtils.showShort(e.toString())
                        }
                        notifyDataSetChanged()
                    }
                }

                onClick(R.id.tvControls) {
                    val item = getModel<ProductClientBean>()
                    // The dialog text joins the raw number and goodsUnit without unit conversion.
                    // For example, bookingNum "5" becomes "5" followed by the unit. Sorted rows
                    // show the actual amount, and pending rows show the booked amount.
                    var s = "${item.centBasketNum}${item.goodsUnit}"
                    if (item.isSorter == false) {
                        s = "${item.bookingNum}${item.goodsUnit}"
                    }
                    // A result of "1" also marks the bean outStock = "1" locally. A result of "3"
                    // sends the task flag. Any other result only records weighIndex.
                    DialogUtils.controlsDialog(mActivity, s, {
                        var map: HashMap<String, Any?> = hashMapOf()
                        map["orderId"] = getModel<ProductClientBean>().orderId
                        map["type"] = getModel<ProductClientBean>().type
                        weighIndex = modelPosition
                        if (it == "1") {
                            map["outStock"] = "1"
                            getModel<ProductClientBean>().outStock = "1"
                            viewModel?.commoditySortingOutStockEdit(map)
                        } else if (it == "3") {
                            map["task"] = "1"
                            viewModel?.commoditySortingTaskEdit(map)
                        }
                    })
                }

                // The field shows the buyer's unit; like printData, it is sent in the price unit.
                onClick(R.id.tvSg) {
                    // Uses exactly what the field shows, so it relies on the field holding a
                    // number in the buyer's unit.
                    val s = findView<TextView>(R.id.etTotal).text.toString()
                    if (s.isEmpty()) {
                        ZKToastUtils.showShort("请填写实供量")
                        return@onClick
                    }
                    var map: HashMap<String, Any?> = hashMapOf()
                    val item = getModel<ProductClientBean>()
                    map["orderId"] = item.orderId
                    map["centBasketNum"] = activity.getGoodsValue(item.buyerUsualWeightUnit(), s, item.goodsPriceUnit!!)[1]
                    map["weightingType"] = item.weightingType
                    map["type"] = item.type
                    viewModel?.commoditySortingBasketNumEdit(map)
                }

                onClick(R.id.etTotal) {
                    val item = getModel<ProductClientBean>()
                    // Rows that carry stock entries must be confirmed through the print button
                    // instead of typed in.
                    if (!item?.productCountList.isNullOrEmpty()) {
                        ZKToastUtils.showShort("请按确定健选择库存！")
                        return@onClick
                    }
                    // A null or non-numeric reading is silently ignored, and the field keeps its
                    // current text. Either way, the keyboard dialog that follows starts from the
                    // field's text.
                    val parseIntent = activity.parseIntent(mIntent, 0, item)

                    try {
                        item.centBasketNum = parseIntent!!.toDouble()
                        val goodsPriceUnit = item.goodsPriceUnit!!
                        val goodsValue = activity.getGoodsValue(
                            goodsPriceUnit,
                            "${item.centBasketNum}",
                            item.buyerUsualWeightUnit()
                        )
                        findView<TextView>(R.id.etTotal).text = goodsValue[1]
                    } catch (_: Exception) {

                    }

                    val s = findView<TextView>(R.id.etTotal).text.toString()
                    // Whatever the keyboard returns is shown as typed. Only a non-empty value is
                    // converted back into the price unit and stored in centBasketNum.
                    DialogUtils.keyboardDialog(mActivity, s, {
                        findView<TextView>(R.id.etTotal).text = it
                        if (!it.isEmpty()) {
                            val goodsValue =
                                activity.getGoodsValue(
                                    item.buyerUsualWeightUnit(),
                                    it,
                                    item.goodsPriceUnit!!
                                )
                            item.centBasketNum = goodsValue[1].toDouble()
                        }
                    })
                }

                // Tapping anywhere on a row highlights it without taking a reading.
                onClick(R.id.item) {
                    index2 = modelPosition
                    notifyDataSetChanged()
                }

                onClick(R.id.tvDaYin) {
                    val item = getModel<ProductClientBean>()
                    // With stock entries, only pending rows react. On sorted rows that have stock
                    // entries, this tap does nothing.
                    if (!item.productCountList.isNullOrEmpty()) {
                        if (item.isSorter == false) {
                            val unit = findView<TextView>(R.id.tvUnit).text.toString()
                            DialogUtils.selectPrintDialog(
                                mActivity,
                                item,
                                unit
                            ) {
                                // The field is set to the sum of the selected entries' price
                                // values, and that text is what gets printed and submitted. A null
                                // price throws.
                                findView<TextView>(R.id.etTotal).text =
                                    "${it.productCountList?.sumOf { it.price!! }}"
                                printData(
                                    item,
                                    findView<TextView>(R.id.etTotal).text.toString()
                                )
                            }
                        }
                    } else {
                        // Rows without stock entries print directly with whatever the field shows.
                        printData(item, findView<TextView>(R.id.etTotal).text.toString())
                    }
                }

                // onFastClick is used here so the tag dialog path of printData runs.
                onFastClick(R.id.btnMorePrint) {
                    printData(
                        getModel<ProductClientBean>(),
                        findView<TextView>(R.id.etTotal).text.toString(),
                        true
                    )
                }
            }
        }
        recyclerView.setNewModels(data)
    }

    /**
     * Rejects an empty amount with a toast before printing or submitting anything. With isMoreTag,
     * everything is handed to the tag dialog's callbacks. Without it, printing happens first and
     * submission second.
     */
    protected fun printData(
        itemBean: ProductClientBean,
        centBasketNum: String,
        isMoreTag: Boolean = false
    ) {
        if (centBasketNum.isEmpty()) {
            ZKToastUtils.showShort("请填写实供量")
            return
        }
        // Converts the amount from the buyer's unit back to the price unit and attaches the
        // filtered stock entries. Submission is skipped only when isSorter is true, so a null
        // isSorter is submitted here even though bind draws it as sorted.
        val function = {
            val goodsValue =
                getGoodsValue(
                    itemBean.buyerUsualWeightUnit(),
                    centBasketNum,
                    itemBean.goodsPriceUnit!!
                )
            val productCountList = getProductCountList(itemBean)
            var map: HashMap<String, Any?> = hashMapOf()
            map["orderId"] = itemBean.orderId
            map["centBasketNum"] = goodsValue[1]
            map["weightingType"] = itemBean.weightingType
            map["type"] = itemBean.type
            map["productCountList"] = productCountList
            if (itemBean?.isSorter != true) {
                viewModel?.commoditySortingBasketNumEdit(map)
            }
        }
        // The tag dialog receives the booked quantity converted to the buyer's unit, amount first
        // and unit second.
        if (isMoreTag) {
            val goodsValue =
                getGoodsValue(
                    itemBean!!.goodsUnit!!,
                    itemBean.bookingNum!!,
                    itemBean.buyerUsualWeightUnit()
                )
            DialogUtils.addPrintTagDialog(mActivity, itemBean,
                goodsValue[1], goodsValue[0],
                {
                    // The first callback takes a reading for the row. A non-empty reading is
                    // stored, printed with mode 1 and posted on the "称重" bus. An empty one posts
                    // "0.0" and shows a failure toast.
                    val parseIntent = parseIntent(mIntent, 0, it)
                    val trim = parseIntent?.trim()
                    try {
                        if (!trim.isNullOrEmpty()) {
                            it.centBasketNum = trim.toDouble()
                            parseIntent(mIntent, 1, it)
                            LiveEventBus.get<String>("称重").post(trim)
                        } else {
                            LiveEventBus.get<String>("称重").post("0.0")
                            ZKToastUtils.showShort("称重失败")
                        }
                    } catch (e: Exception) {
                        ZKToastUtils.showShort(e.toString())
                    }
                },
                {
                    // The second callback builds the same request as function, but it takes the
                    // amount from the bean's stored centBasketNum instead of the centBasketNum
                    // argument.
                    val tagGoodsValue =
                        getGoodsValue(
                            it.buyerUsualWeightUnit(),
                            "${it.centBasketNum}",
                            it.goodsPriceUnit!!
                        )
                    val productCountList = getProductCountList(it)
                    var map: HashMap<String, Any?> = hashMapOf()
                    map["orderId"] = it.orderId
                    map["centBasketNum"] = tagGoodsValue[1]
                    map["weightingType"] = it.weightingType
                    map["type"] = it.type
                    map["productCountList"] = productCountList
                    if (it.isSorter != true) {
                        viewModel?.commoditySortingBasketNumEdit(map)
                    }
                }
            )
        } else {
            // parseIntent mode 1 runs before the submission, so printing happens even for sorted
            // rows, which are not submitted.
            parseIntent(mIntent, 1, itemBean)
            function()
        }
    }

    /**
     * 设置文字
     * @param textView 控件
     * @param text 设置文字
     * @param textColor 文字颜色
     * @param backGroundResId 背景色
     */
    protected fun setTextUI(
        textView: TextView,
        text: String? = null,
        textColor: Int? = null,
        backGroundResId: Int? = null
    ) {
        // A null argument leaves that property as it is. Because row views are reused, a property
        // not set in a branch keeps the value from the previously bound row.
        text?.let { textView.text = it }
        textColor?.let { textView.setTextColor(textColor) }
        backGroundResId?.let { textView.setBackgroundResource(backGroundResId) }
    }

    /**
     * 按默认单位换算数量，返回 [单位, 数值]；“千克”按“公斤”比较
     */
    protected fun getGoodsValue(
        unit: String,
        value: String,
        defaultUnit: String
    ): Array<String> {
        // Normalising "千克" to "公斤" on both sides means those two spellings count as the same unit
        // and no conversion takes place.
        val defaultStr = if (defaultUnit == "千克") "公斤" else defaultUnit
        val unitStr = if (unit == "千克") "公斤" else unit
        // The value from getCommonDecimalUnit is passed unchanged to toUnitValue for the
        // conversion.
        var unit2Decimal = getCommonDecimalUnit()
        var retArray = arrayOf(unit, value)
        // Only units listed by listUnitDeal are converted, and only when they differ from the
        // default. The returned unit keeps the caller's original spelling of the default.
        if (listUnitDeal.contains(unitStr) && !(defaultStr == unitStr)) {
            retArray[0] = defaultUnit
            retArray[1] = toUnitValue(defaultStr, value, unit2Decimal)
        }
        return retArray
    }

    /**
     * Builds the submitted stock list from the bean's entries. An entry is dropped only when its
     * price equals 0.0, so entries with a null price are kept. A null or empty source gives an
     * empty list. Each entry copies its manufactureDate, productId and price, and adds the row's
     * orderId as a Long together with stortingID and warehouseID.
     */
    private fun getProductCountList(productClientBean: ProductClientBean): List<ProductInfoCount> {
        val productCountList = productClientBean.productCountList
        val retList: MutableList<ProductInfoCount> = mutableListOf()
        if (!productCountList.isNullOrEmpty()) {
            productCountList.filter { it.price != 0.0 }.forEach {
                retList.add(
                    ProductInfoCount(
                        it.manufactureDate,
                        productClientBean.orderId?.toLong(),
                        it.productId,
                        it.price,
                        productClientBean.stortingID,
                        productClientBean.warehouseID
                    )
                )
            }

        }
        return retList
    }
}
