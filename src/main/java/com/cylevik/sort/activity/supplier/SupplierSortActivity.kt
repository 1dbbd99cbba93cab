/*
 * Shows a two-pane sorting screen: a left list of type groups loaded for receiptDate, and a right
 * list of product entries for the selected group, filtered by the name typed in etNameJc. Loading
 * is chained. onInit asks for the groups. The typeGroupsList observer stores them in dataLeft,
 * binds the left list and requests items for the group at index1. The orderClientList observer
 * fills the right list and, while isSearch is true, rebuilds the first-character chips shown in
 * the search grid. A successful action reported through any reloads both lists.
 */
package com.cylevik.sort.activity.supplier

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseGoodsOrderListActivity
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.activity.bean.TypeGroupsBean
import com.cylevik.sort.databinding.ActivityOrderSortBinding
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKKeyboardUtils
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.common.widget.brv.ZKBrv

class SupplierSortActivity : BaseGoodsOrderListActivity<ActivityOrderSortBinding, SortModel>() {

    /**
     * Selected position in the left list. It is clamped to dataLeft.size - 1 before each item
     * request and decides which row is highlighted.
     */
    internal var index1 = 0
    internal var dataLeft: List<TypeGroupsBean> = ArrayList()
    /**
     * Holds the reordered copy sent to the right list when more than one entry arrives.
     */
    var dataRight: MutableList<ProductClientBean>? = ArrayList()

    /**
     * This same list instance is bound as the search grid's models, so it is cleared and refilled
     * in place, then followed by notifyDataSetChanged.
     */
    var searchData: MutableList<String>? = ArrayList()

    /**
     * When true, the next item result rebuilds the chips. A chip tap sets it false so the filtered
     * result does not shrink the chip set, and picking a left group sets it true again.
     */
    var isSearch = true

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SupplierSortActivity::class.java))
        }
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_sort
    }


    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        findViewById<EditText>(R.id.etJc).visibility = View.GONE
        val map = HashMap<String, Any>()
        map["receiptDate"] = receiptDate
        viewModel?.getSupplierProductTypeGroups(map)

        // The key-down event returns false and passes through. Only the key-up of Enter or Search
        // runs the search: it hides the keyboard, clears focus, reloads with the typed name and
        // hides the chip grid. Key-ups of any other key are consumed.
        findViewById<EditText>(R.id.etNameJc).setOnKeyListener { _: View, keyCode: Int, keyEvent: KeyEvent ->
            var isConsumed = false
            when {
                keyEvent.action == KeyEvent.ACTION_DOWN -> isConsumed
                keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_SEARCH -> {
                    ZKKeyboardUtils.hideSoftInput(this)
                    findViewById<EditText>(R.id.etNameJc).clearFocus()
                    refreshOrderItemList()
                    isConsumed = true
                    findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
                }
                else -> isConsumed = true
            }
            isConsumed
        }
        findViewById<TextView>(R.id.tvSearch).singleClick {
            val s = parseIntent(mIntent, 0, null)?.trim()
            // A null or blank result becomes "0". For example, "  " trims to "", so the label
            // reads 重量：0 and "0" is sent as centBasketNum.
            val ss = if (s.isNullOrEmpty()) {
                "0"
            } else {
                s
            }
            findViewById<TextView>(R.id.etZL).text = "重量：$ss"
            refreshOrderItemList(ss)
        }
        findViewById<EditText>(R.id.etNameJc).singleClick {
            findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.parentLayout)?.singleClick {
            findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
        }
        searchAdapter()
    }

    override fun onRefresh() {
        super.onRefresh()
        val map = HashMap<String, Any>()
        map["receiptDate"] = receiptDate
        viewModel?.getSupplierProductTypeGroups(map)
        // Reloads the groups and also asks for the supplier sorting list with the current name
        // text and centBasketNum "0".
        viewModel?.supplierSortingList(
            findViewById<EditText>(R.id.etNameJc).text.toString(),
            receiptDate, "0"
        )
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.run {
            // A successful result here is observed but causes no change on screen.
            observeState(supplierLeftList, false) {
                onSuccess {
                }
            }

            observeState(orderClientList, false) {
                onSuccess {
                    // Example: [A, B, C] with C.isSorter true becomes [A, C, B, C] after add(1,
                    // C), then [A, C, B] after removing the last entry. Lists of zero or one entry
                    // are shown unchanged.
                    if (it.size > 1) {
                        val item = it[it.size - 1]
                        dataRight?.clear()
                        dataRight?.addAll(it)
                        // a sorter entry at the end is moved to the second position
                        if (item.isSorter == true) {
                            dataRight?.add(1, item)
                            dataRight?.removeAt(dataRight?.size!! - 1)
                        }
                        setRightData(dataRight!!)
                    } else {
                        setRightData(it)
                    }
                    if (isSearch) {
                        searchData?.clear()
                        searchData?.add("全部")
                        it.forEach {
                            // Keeps the first character of each goodsName, each only once, after
                            // "全部". They come from the unreordered list. A null or empty name adds none.
                            val s = it.goodsName?.take(1)
                            if (!s.isNullOrEmpty() && searchData?.contains(s) == false) searchData?.add(s)
                        }
                        findViewById<RecyclerView>(R.id.searchRecyclerView).bindingAdapter.notifyDataSetChanged()
                    }
                }
                onFailed {
                    findViewById<ZKBrv>(R.id.rightRecyclerView).showError(null, true)
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            // On success the current group's items are reloaded, and the groups are reloaded too.
            // Their success reloads the items a second time.
            observeState(any, false) {
                onSuccess {
                    ZKToastUtils.showShort("操作成功")
                    refreshOrderItemList()
                    val map = HashMap<String, Any>()
                    map["receiptDate"] = receiptDate
                    viewModel?.getSupplierProductTypeGroups(map)
                }
                onFailed {
                    it.errorMsg?.let { it1 -> ZKToastUtils.show(it1) }
                }
            }

            observeState(typeGroupsList, false) {
                onSuccess {
                    // With no groups, dataLeft keeps its previous value and only the right list
                    // shows its empty state.
                    if (it.isEmpty()) {
                        findViewById<ZKBrv>(R.id.rightRecyclerView).showEmpty()
                    } else {
                        dataLeft = it
                        setData(it)
                        refreshOrderItemList()
                    }
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
        }
    }

    private fun searchAdapter() {
        // Four chips per row. Each chip tap writes its text into etNameJc and reloads the current
        // group.
        findViewById<RecyclerView>(R.id.searchRecyclerView).grid(4).setup {
            addType<String>(R.layout.item_search)
            onBind {
                findView<TextView>(R.id.tvName).text = getModel<String>()
            }
            onClick(R.id.tvName) {
                // The 全部 chip clears the name filter instead of using its own text.
                if (getModel<String>() == "全部") {
                    findViewById<EditText>(R.id.etNameJc).setText("")
                } else
                    findViewById<EditText>(R.id.etNameJc).setText(getModel<String>())
                isSearch = false
                findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
                refreshOrderItemList()
            }
        }.models = searchData
    }

    internal fun setData(data: List<TypeGroupsBean>) {
        findViewById<RecyclerView>(R.id.leftRecyclerView).linear().setup {
            addType<TypeGroupsBean>(R.layout.item_title)
            onBind {
                val item = getModel<TypeGroupsBean>()
                val item1 = findView<ConstraintLayout>(R.id.item)
                val tvName = findView<TextView>(R.id.tvName)
                // The count badge is hidden when sortNum is null or empty. Its text is still
                // assigned in every case.
                if (getModel<TypeGroupsBean>().sortNum.isNullOrEmpty()) {
                    findView<TextView>(R.id.tvNum).visibility = View.GONE
                    findView<TextView>(R.id.tvNum).text = getModel<TypeGroupsBean>().sortNum
                } else {
                    findView<TextView>(R.id.tvNum).visibility = View.VISIBLE
                    findView<TextView>(R.id.tvNum).text = getModel<TypeGroupsBean>().sortNum
                }
                findView<TextView>(R.id.tvNum).text = getModel<TypeGroupsBean>().sortNum
                tvName.text = item.name
                // Only the row at index1 gets the blue background and white text. All other rows
                // are reset, since views are reused.
                if (index1 == modelPosition) {
                    item1.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    tvName.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    item1.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    tvName.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            // Selecting a group resets index2 and the name filter. It redraws the rows so the
            // highlight moves, then loads that group with centBasketNum "0".
            onClick(R.id.item) {
                index1 = modelPosition
                index2 = 0
                notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
                isSearch = true
                findViewById<EditText>(R.id.etNameJc).setText("")
                refreshOrderItemList(getModel<TypeGroupsBean>().id, "0")
            }

        }.models = data
        // Scrolls so the selected row stays visible after the list is rebound.
        findViewById<RecyclerView>(R.id.leftRecyclerView).smoothScrollToPosition(index1)

    }

    internal fun setRightData(data: List<ProductClientBean>) {

        // The supplier label is always hidden. Its text is still filled from the first entry's
        // name and address when the list is not empty.
        findViewById<TextView>(R.id.tvSupplier).visibility = View.GONE
        if (data.isNotEmpty()) {
            findViewById<TextView>(R.id.tvSupplier).text =
                "商户名称：" + data.get(0).buyerSupplierName + "\n" + "商户地址：" + data.get(0).detailedAddress
        }
        // Hands a mutable copy of the list to the two-argument overload together with the right
        // ZKBrv.
        setRightData(findViewById<ZKBrv>(R.id.rightRecyclerView), data.toMutableList())
    }

    private fun refreshOrderItemList(centBasketNum: String = "0") {
        // With no groups loaded, no item request is made.
        if (dataLeft.isEmpty()) return
        // Example: index1 = 5 with three groups becomes 2, so dataLeft[index1] cannot go out of
        // range.
        if (index1 >= dataLeft.size) index1 = dataLeft.size - 1
        refreshOrderItemList(dataLeft[index1].id, centBasketNum)
    }

    /**
     * Builds the item request from the given group id, the etNameJc text (an empty string when
     * nothing is typed) and receiptDate. A null centBasketNum is sent as "0".
     */
    internal fun refreshOrderItemList(s: String?, centBasketNum: String? = "0") {
        if (dataLeft.isEmpty()) return
        if (index1 >= dataLeft.size) index1 = dataLeft.size - 1
        val map = HashMap<String, Any?>()
        map.put("groupId", s)
        map.put("productName", findViewById<EditText>(R.id.etNameJc).text.toString())
        map.put("receiptDate", receiptDate)
        map.put("centBasketNum", centBasketNum ?: "0")
        viewModel?.orderItemList(map)
    }

}
