/*
 * Shows products as a three-column drill-down and opens the detail screen for a chosen leaf
 * product. When the all-product request succeeds, setData1 fills the first list, then fills the
 * second list from the first top-level entry, and that fills the third list from the first
 * second-level entry. Tapping a row in the first or second column records its position in index1
 * or index2, rebinds that column and refills the columns to its right. Binding reads these two
 * fields to highlight the selected row, so they are the only selection state the three lists
 * share.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.ProductOneBean
import com.cylevik.sort.activity.bean.ProductThreeBean
import com.cylevik.sort.activity.bean.ProductTwoBean
import com.cylevik.sort.databinding.ActivityWeightListBinding
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.singleClick

import kotlinx.android.synthetic.main.activity_weight_list.*

class WeightListActivity : BaseLandscapeActivity<ActivityWeightListBinding, SortModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_weight_list
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    companion object {
        /**
         * Launches the screen without extras, because all data comes from the view model request.
         */
        fun start(context: Context) {
            val starter = Intent(context, WeightListActivity::class.java)
            context.startActivity(starter)
        }
    }


    // Both start at 0, so the first row of the first and second columns is highlighted before any
    // tap; -1 matches no position and highlights nothing.
    var index1: Int = 0
    var index2: Int = 0
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        tvJoin.text = "已设置列表 》"
        tvJoin.singleClick {
            SetWeightListActivity.start(mActivity)
        }
        // Starts the request whose result reaches setData1 through the allProductBean observer
        // registered in initViewObservable.
        viewModel?.getAllProductInfo()

    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel?.let { model ->
            observeState(model.allProductBean) {
                onSuccess {
                    setData1(it.items)
                }
            }
        }
    }

    // Each call runs setup again, which gives recycler1 a fresh adapter, so a repeated success
    // result replaces the list rather than appending to it.
    fun setData1(it: MutableList<ProductOneBean>?) {
        recycler1.linear().setup {
            addType<ProductOneBean>(R.layout.item_goodlist)
            onBind {
                val item = getModel<ProductOneBean>()
                val layoutItem: ConstraintLayout = findView(R.id.item)
                val tvName: TextView = findView(R.id.tvName)
                val checkbox: CheckBox = findView(R.id.checkbox)
                tvName.text = item.productTypeTitle
                checkbox.visibility = View.GONE
                // Only the row whose position equals index1 gets the blue background and light
                // text, and all other rows get the plain style, so rebinding after index1 changes
                // moves the highlight.
                if (index1 == modelPosition) {
                    layoutItem.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    tvName.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    layoutItem.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    tvName.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            // For example, tapping the third top-level row sets index1 to 2 and index2 to -1, so
            // no second-column row stays highlighted.
            onClick(R.id.item) {
                index1 = modelPosition
                // a new top-level selection clears the second-level highlight
                index2 = -1
                recycler2.visibility = View.VISIBLE
                recycler3.visibility = View.VISIBLE
                layoutRight.visibility = View.GONE
                setData2(getModel<ProductOneBean>().productInfoList)
                // Must follow setData2, which has just filled column three from the first
                // second-level entry; this call empties it again until a second-column row is
                // tapped.
                setData3(null)
                notifyDataSetChanged()
            }


        }
        recycler1.bindingAdapter.models = it
        // A null or empty list gives setData2(null), which also clears column three through
        // setData3(null).
        setData2(it?.firstOrNull()?.productInfoList)
    }

    fun setData2(it: MutableList<ProductTwoBean>?) {
        recycler2.linear().setup {
            addType<ProductTwoBean>(R.layout.item_goodlist)
            onBind {
                val item = getModel<ProductTwoBean>()
                val layoutItem: ConstraintLayout = findView(R.id.item)
                val tvName: TextView = findView(R.id.tvName)
                val checkbox: CheckBox = findView(R.id.checkbox)
                tvName.text = item.productTypeTitle
                checkbox.visibility = View.GONE
                if (index2 == modelPosition) {
                    layoutItem.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    tvName.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    layoutItem.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    tvName.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }

            onClick(R.id.item) {
                index2 = modelPosition
                // Rebinds every row, so the old highlight is removed and the new one drawn.
                notifyDataSetChanged()
                setData3(getModel<ProductTwoBean>().productIndo3OutputList)
            }
        }
        recycler2.bindingAdapter.models = it
        // Fills column three from the first second-level entry, or clears it when that list is
        // null or empty.
        setData3(it?.firstOrNull()?.productIndo3OutputList)

    }

    fun setData3(it: List<ProductThreeBean>?) {
        recycler3.linear().setup {
            addType<ProductThreeBean>(R.layout.item_goodlist)
            onBind {
                val item = getModel<ProductThreeBean>()
                val tvName: TextView = findView(R.id.tvName)
                val checkbox: CheckBox = findView(R.id.checkbox)
                // Third-column rows have no selection highlight, so binding only sets the title.
                tvName.text = item.productTitle
                checkbox.visibility = View.GONE

            }
            onClick(R.id.item) {

                // Opens LoseWeightActivity with the id and title of the tapped row.
                LoseWeightActivity.start(
                    mActivity,
                    getModel<ProductThreeBean>().productId3,
                    getModel<ProductThreeBean>().productTitle
                )
            }

        }
        recycler3.bindingAdapter.models = it
    }
}
