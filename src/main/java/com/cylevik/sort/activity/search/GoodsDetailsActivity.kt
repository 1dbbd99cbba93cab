/*
 * Shows one ProductClientBean passed in by start and lets the user act on it. start puts the bean
 * into the intent under "productClientBean"; onInit reads it back, fills the labels and wires the
 * buttons. Each button copies bean fields into a map and passes it to a SortModel request.
 * initViewObservable shows a toast with the outcome of the observed model state.
 */
package com.cylevik.sort.activity.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.databinding.ActivityGoodsDetailsBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.utils.Utils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick

class GoodsDetailsActivity : BaseLandscapeActivity<ActivityGoodsDetailsBinding, SortModel>() {
    /**
     * Stays null when the extra is absent; every read uses a safe call, so the screen still opens.
     */
    var item: ProductClientBean? = null

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        item = intent.getParcelableExtra("productClientBean");
        findViewById<TextView>(R.id.tvName).text = item?.goodsName
        // Null fields here are not passed through Utils.emptyStr, so string concatenation prints
        // them as the text "null".
        findViewById<TextView>(R.id.tvAmount).text = "下单量：" + item?.bookingNum + item?.goodsUnit
        findViewById<TextView>(R.id.tvGoodsCode).text =
            "客户：" + Utils.emptyStr(item?.buyerSupplierName)
        findViewById<TextView>(R.id.tvOrderCode).text =
            "订单编号：" + Utils.emptyStr(item?.orderCode)
        pageBinding.root.findViewById<TextView>(R.id.tvDate).text = "送货时间：" + Utils.emptyStr(receiptDate)
        findViewById<TextView>(R.id.tvRemark).text =
            "备注：" + Utils.emptyStr(item?.productRemark)
        findViewById<TextView>(R.id.tvUnit).text =
            Utils.emptyStr(item?.goodsUnit)
        // Only an explicit false shows the first label; true and null both take the else branch.
        if (item?.isSorter == false) {
            findViewById<TextView>(R.id.tvSortingState).text = "待分拣"
        } else {
            findViewById<TextView>(R.id.tvSortingState).text = "已分拣"
        }
        // The cancellation request is built only inside the callback given to
        // DialogUtils.exitDialog, and carries just orderId and type.
        findViewById<TextView>(R.id.tvInput).singleClick {
            DialogUtils.exitDialog(mActivity) {
                val map = HashMap<String, Any?>()
                map["orderId"] = item?.orderId
                map["type"] = item?.type
                viewModel.cancellationSortingEdit(map)
            }
        }
        findViewById<TextView>(R.id.tvDaYin).singleClick {
            parseIntent(mIntent, 1, item)
        }
        findViewById<TextView>(R.id.tvSg).singleClick {
            // Sends the field's raw text as a String, not the Double kept in item.centBasketNum.
            val string = findViewById<TextView>(R.id.etTotal).text.toString()
            val map = HashMap<String, Any?>()
            map["orderId"] = item?.orderId
            map["centBasketNum"] = string
            map["weightingType"] = item?.weightingType
            map["type"] = item?.type
            viewModel?.commoditySortingBasketNumEdit(map)
        }
        findViewById<TextView>(R.id.etTotal).singleClick {
            // If parseIntent returns null, centBasketNum is set to null; text that is not a number
            // throws and is swallowed, leaving centBasketNum as it was.
            var weight = parseIntent(mIntent, 0, item)?.trim()?.toString()
            try {
                item?.centBasketNum = weight?.toDouble()
            } catch (e: Exception) {

            }
            // The field keeps its current text unless parseIntent produced something non-empty.
            if (!weight.isNullOrEmpty()) {
                findViewById<TextView>(R.id.etTotal).text = weight
            }
            var etTotal = findViewById<TextView>(R.id.etTotal).text.toString()
            // The dialog starts from the field's current text, which the block above may have just
            // replaced.
            DialogUtils.keyboardDialog(mActivity, etTotal, {
                findViewById<TextView>(R.id.etTotal).text = it
                // Empty input clears the field but leaves item.centBasketNum at its previous
                // value.
                if (it.isNotEmpty()) {
                    item?.centBasketNum = it.toDouble()

                }
            })


        }


    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_details
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.apply {
            // Both outcomes only toast; on failure the toast shows the model's errorMsg.
            this@GoodsDetailsActivity.observeState(any) {
                onSuccess {
                    ZKToastUtils.showShort("操作成功")
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
        }
    }

    companion object {
        /**
         * Use this to open the screen, since onInit reads the bean only from this extra key.
         */
        fun start(context: Context, data: ProductClientBean?) {
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("productClientBean", data)
            context.startActivity(intent)
        }
    }
}
