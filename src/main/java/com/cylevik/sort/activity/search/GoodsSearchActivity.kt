/*
 * Shows a two-column grid of order items, filtered by a name typed into etName and by weighing
 * type, task type and sorting state, and opens a detail screen when an item is tapped. Every
 * search calls viewModel.searchSupplierOrderItemList with receiptDate, the etName text and the
 * three filter strings held as fields. Results arrive through the observed orderClientList state
 * and are drawn by setData. The search runs on init, on refresh, on the query button, and again
 * each time the observed any state succeeds. Picking a filter only changes its field and label, so
 * the list changes on the next search.
 */
package com.cylevik.sort.activity.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drake.brv.utils.setup
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.databinding.ActivityGoodsSearchBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.utils.Utils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.common.widget.brv.ZKBrv

/**
 * 类描述 商品搜索界面
 *  1 称重类型（0-称重 1-虚拟称重 2-编码未称重）
2 客户编码、客户名称
3 任务类型（0-系统自动生成 1-用户添加 2-所有）
4 是否已分拣（0-未分拣 1-已分拣 2-所有）
 */
class GoodsSearchActivity : BaseLandscapeActivity<ActivityGoodsSearchBinding, SortModel>() {
    companion object {
        /**
         * Passes no extras, so each new screen starts from the default filter values.
         */
        fun start(context: Context) {
            val intent = Intent(context, GoodsSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var index2: Int = 0
    private var weighIndex = -1;
    override fun getLayoutId(): Int {
        return R.layout.activity_goods_search
    }


    override fun initVariableId(): Int {
        return BR.viewModel;
    }


    //称重类型（0-称重 1-虚拟称重 2-编码未称重）
    var weighting = "2"

    //    任务类型（0-系统自动生成 1-用户添加 2-所有）
    var task = "2"

    //    是否已分拣（0-未分拣 1-已分拣 2-所有）
    var isSorter = "2"

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // The first load uses the default "2" filters and whatever text etName holds at this
        // point.
        viewModel?.searchSupplierOrderItemList(
            receiptDate,
            findViewById<EditText>(R.id.etName).text.toString(),
            weighting = weighting,
            task = task,
            isSorter = isSorter
        )
        findViewById<TextView>(R.id.tvType1).singleClick {
            DialogUtils.selectOne(mActivity, Utils.getWeightType()) {
                // The chosen option must have a non-null id, because !! throws otherwise. The
                // label shows the option's name, but no search runs until tvQuery is tapped.
                weighting = it.id!!
                findViewById<TextView>(R.id.tvType1).text = it.name
            }
        }
        findViewById<TextView>(R.id.tvType3).singleClick {
            DialogUtils.selectOne(mActivity, Utils.getTaskType()) {
                task = it.id!!
                findViewById<TextView>(R.id.tvType3).text = it.name

            }
        }
        findViewById<TextView>(R.id.tvTypeFj).singleClick {
            DialogUtils.selectOne(mActivity, Utils.getSortType()) {
                isSorter = it.id!!
                findViewById<TextView>(R.id.tvTypeFj).text = it.name

            }
        }
        // Runs the search with the current field values, so filter choices made in the dialogs
        // take effect here.
        findViewById<TextView>(R.id.tvQuery).singleClick {
            viewModel?.searchSupplierOrderItemList(
                receiptDate,
                findViewById<EditText>(R.id.etName).text.toString(),
                weighting = weighting,
                task = task,
                isSorter = isSorter
            )
        }
    }

    /**
     * Repeats the same search as tvQuery, with the current filters and etName text.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel?.searchSupplierOrderItemList(
            receiptDate,
            findViewById<EditText>(R.id.etName).text.toString(),
            weighting = weighting,
            task = task,
            isSorter = isSorter
        )
    }


    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.apply {
            observeState(orderClientList) {
                onSuccess {
                    setData(it)
                }
                // A failed list load only shows a toast, so the grid keeps its previous items.
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            // When this state succeeds, the list is reloaded with the current filters. On failure,
            // a toast is shown only if errorMsg is not null.
            observeState(any) {
                onSuccess {
                    viewModel?.searchSupplierOrderItemList(
                        receiptDate,
                        findViewById<EditText>(R.id.etName).text.toString(),
                        weighting = weighting,
                        task = task,
                        isSorter = isSorter
                    )
                }
                onFailed {
                    it.errorMsg?.let {
                        ZKToastUtils.show(it)
                    }
                }
            }
        }
    }

    /**
     * Turns off pull-to-refresh and load-more, so the whole list comes from one call. Each call
     * sets up the grid again and then replaces all models through setNewModels.
     */
    fun setData(data: List<ProductClientBean>) {
        findViewById<ZKBrv>(R.id.recyclerView).page.apply {
            setEnableLoadMore(false)
            setEnableRefresh(false)
        }
        findViewById<ZKBrv>(R.id.recyclerView)
            .grid(2) {
                setup {

                    addType<ProductClientBean>(R.layout.item_goods_search)
                    onBind {
                        var model = this.getModel<ProductClientBean>()
                        // The count and unit are joined with no space and without Utils.emptyStr.
                        // For example, bookingNum 5 and goodsUnit "kg" give "下单量：5kg".
                        findView<TextView>(R.id.tvAmount).text =
                            "下单量：${model.bookingNum}" + "${model.goodsUnit}"
                        findView<TextView>(R.id.tvGoodsCode).text =
                            "客户：${Utils.emptyStr(model.buyerSupplierName)}"
                        findView<TextView>(R.id.tvGoodsName).text =
                            "商品名称：${Utils.emptyStr(model.goodsName)}"
                        // Only an explicit false shows the pending state. A null isSorter, like
                        // true, falls to the else branch and shows "分拣完成" with the blue
                        // background.
                        if (model.isSorter == false) {
                            findView<TextView>(R.id.tvSortingState).text =
                                "待分拣"
                            findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_fff_radius_10)
                        } else {
                            findView<TextView>(R.id.tvSortingState).text =
                                "分拣完成"
                            findView<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.bg_pd_55blue_radius_4)

                        }

                    }

                    onClick(R.id.item) {
                        // Passes the tapped item's ProductClientBean to the detail screen.
                        GoodsDetailsActivity.start(mActivity, getModel())
                    }
                }
            }
        findViewById<ZKBrv>(R.id.recyclerView).setNewModels(data)
    }
}
