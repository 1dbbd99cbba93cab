/*
 * Lets the user name a new group and choose level-three products for it from three linked lists.
 * After onInit requests all product info, the allProductBean state fills the first list. Clicking
 * a level-one row fills the second list with its children and clears the third, and clicking a
 * level-two row fills the third. Level-three and level-two checkboxes both record selections in
 * checkList through addOrDeleteData. Submitting checks the name and checkList and passes them to
 * groupingAdd; success of the any state posts groupRefresh and closes the screen.
 */
package com.cylevik.sort.activity.group

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.bean.AllProductBean
import com.cylevik.sort.activity.bean.ProductOneBean
import com.cylevik.sort.activity.bean.ProductThreeBean
import com.cylevik.sort.activity.bean.ProductTwoBean
import com.cylevik.sort.databinding.ActivityGroupListBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick

/**
 * 描述 产品选择
 */
class GroupActivity :
    BaseLandscapeActivity<ActivityGroupListBinding, SortModel>() {


    /**
     * Position of the highlighted row in recycler1, or -1 before any click; onBind compares it
     * with modelPosition to choose the blue background.
     */
    var index1: Int = -1
    /**
     * Position of the highlighted row in recycler2; it is reset to -1 whenever a level-one row is
     * clicked, because the second list is rebuilt then.
     */
    var index2: Int = -1
    /**
     * Level-three items that are checked, kept free of duplicate productId3 values by
     * addOrDeleteData and sent as groupingItemList on submit.
     */
    var checkList: MutableList<ProductThreeBean> = mutableListOf<ProductThreeBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_group_list
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }


    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)


        // The result arrives through model.allProductBean, which is observed in
        // initViewObservable.
        viewModel?.getAllProductInfo()

        findViewById<TextView>(R.id.tvSubmit).singleClick {
            DialogUtils.exitDialog(
                mActivity
            ) {
                // Both checks return only from the dialog callback, so groupingAdd is not called
                // until a name is typed and at least one level-three item is checked.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etGroup).text.toString())) {
                    ZKToastUtils.showShort("请输入分组名称")
                    return@exitDialog
                }
                if (checkList.isEmpty()) {
                    ZKToastUtils.showShort("请选择分类")
                    return@exitDialog
                }

                // Request keys: category holds the typed group name and groupingItemList the
                // checked level-three beans.
                var map=HashMap<String,Any>()
                map["category"]=findViewById<EditText>(R.id.etGroup).text.toString()
                map["groupingItemList"]=checkList
                viewModel?.groupingAdd(
                    map
                )
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let { model ->
            observeState(model.productList1) {
                onSuccess {

                }

            }

            observeState(model.allProductBean) {
                onSuccess {
                    setData1(it)
                }

            }
            // 保存参数 回调
            observeState(model.any) {
                onSuccess {
                    ZKToastUtils.showShort("创建成功")
                    LiveEventBus.get<String>("groupRefresh").post("刷新分组")
                    finish()
                }
            }
        }

    }


    /**
     * Syncs one item's check flag into checkList. It finds the last entry with the same productId3
     * (the lambda's index1 is the loop position, not the field), adds the item only if it is
     * checked and absent, and removes it only if it is unchecked and present. For example, with
     * [A, B] and B unchecked, index is 1 and the list becomes [A]; checking A again changes
     * nothing.
     */
    private fun addOrDeleteData(item: ProductThreeBean?) {
        var index: Int = -1
        checkList.forEachIndexed { index1, bean ->
            if (bean?.productId3 == item?.productId3) {
                index = index1
            }
        }
        if (item?.check == true) {
            if (index == -1) {
                checkList.add(item!!)
            }
        } else {
            if (index > -1) {
                checkList.removeAt(index)
            }
        }
    }

    /**
     * 设置三层的数据
     */
    internal fun setCheckData3(item: ProductTwoBean?, check: Boolean) {
        // Gives every level-three child of the level-two row the same state and records each one
        // in checkList, including children not shown in recycler3.
        item?.productIndo3OutputList?.forEach {
            it?.check = check
            setCheckDataItem3(it)
        }
        // Redraws recycler3 so the shown checkboxes match. recycler3 already has an adapter here
        // because the level-one click calls setData3(null) before any level-two row exists.
        findViewById<RecyclerView>(R.id.recycler3).bindingAdapter.notifyDataSetChanged()
    }

    /**
     * 一层的数据填充
     */
    internal fun setData1(data: AllProductBean?) {

        //选择分组 左
        findViewById<RecyclerView>(R.id.recycler1).linear().setup {
            // The adapter is rebuilt each time data arrives; the level-one checkbox is hidden, so
            // these rows only act as selectors.
            addType<ProductOneBean>(R.layout.item_goodlist)
            onBind {
                val model = getModel<ProductOneBean>()
                val item = findView<ConstraintLayout>(R.id.item)
                val name = findView<TextView>(R.id.tvName)
                val checkbox = findView<CheckBox>(R.id.checkbox)
                name.text = model.productTypeTitle
                checkbox.isChecked = model.check == true
                checkbox.visibility = View.GONE
                checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    getModel<ProductOneBean>().check = isChecked
                    if (index1 == modelPosition) {
                        findViewById<RecyclerView>(R.id.recycler3).bindingAdapter.notifyDataSetChanged()
                    }
                }
                if (index1 == modelPosition) {
                    item.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    name.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    item.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    name.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }

            // Selecting a level-one row clears the level-two selection, shows its children and
            // empties the third list. It then redraws recycler1 so that only the new row is
            // highlighted.
            onClick(R.id.item) {
                index1 = modelPosition
                index2 = -1
                setData2(getModel<ProductOneBean>().productInfoList)
                setData3(null)
                notifyDataSetChanged()
            }

        }
        findViewById<RecyclerView>(R.id.recycler1).bindingAdapter.models = data?.items

    }

    /**
     * 数据填充二层
     */
    internal fun setData2(productTwoInfoList: List<ProductTwoBean?>?) {

        findViewById<RecyclerView>(R.id.recycler2).linear().setup {
            addType<ProductTwoBean>(R.layout.item_goodlist)
            onBind {
                val model = getModel<ProductTwoBean>()
                val item = findView<ConstraintLayout>(R.id.item)

                val name = findView<TextView>(R.id.tvName)
                val checkbox = findView<CheckBox>(R.id.checkbox)
                name.text = model.productTypeTitle
                checkbox.isChecked = model.check == true
                // Checking a level-two row cascades to all of its level-three children through
                // setCheckData3.
                checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    getModel<ProductTwoBean>().check = isChecked
                    setCheckData3(getModel<ProductTwoBean>(), isChecked)
                }
                if (index2 == modelPosition) {
                    item.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    name.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    item.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    name.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            // Highlights the clicked row and shows its level-three children in recycler3.
            onClick(R.id.item) {
                index2 = modelPosition
                notifyDataSetChanged()
                setData3(getModel<ProductTwoBean>().productIndo3OutputList)
            }

        }
        findViewById<RecyclerView>(R.id.recycler2).bindingAdapter.models = productTwoInfoList
    }

    /**
     * 数据填充三层
     */

    internal fun setData3(productInfoList: List<ProductThreeBean?>?) {

        findViewById<RecyclerView>(R.id.recycler3).linear().setup {
            addType<ProductThreeBean>(R.layout.item_goodlist)
            onBind {
                val model = getModel<ProductThreeBean>()
                val name = findView<TextView>(R.id.tvName)
                name.text = model.productTitle
                findView<CheckBox>(R.id.checkbox).isChecked = model.check == true
                val checkbox = findView<CheckBox>(R.id.checkbox)
                // Each toggle updates the bean and then adds it to checkList or removes it.
                checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    getModel<ProductThreeBean>().check = isChecked
                    setCheckDataItem3(getModel<ProductThreeBean>())
                }
            }
            // Tapping anywhere on the row flips the checkbox, which runs the listener above and so
            // updates checkList.
            onClick(R.id.item) {
                findView<CheckBox>(R.id.checkbox).isChecked =
                    !(getModel<ProductThreeBean>().check == true)
            }
        }
        findViewById<RecyclerView>(R.id.recycler3).bindingAdapter.models = productInfoList

    }

    /**
     * Single entry point for recording a level-three change, used both by row checkboxes and by
     * the level-two cascade.
     */
    internal fun setCheckDataItem3(item: ProductThreeBean?) {
        addOrDeleteData(item)
    }


    companion object {
        /**
         * Opens the screen with no extras; onInit loads the data from the view model.
         */
        fun start(
            context: Context,
        ) {
            val starter = Intent(context, GroupActivity::class.java)
            context.startActivity(starter)
        }
    }
}
