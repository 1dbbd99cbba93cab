/*
 * Shows a goods-sorting screen with a left column holding one sorting entry, a searchable list of
 * order items, a goods-type list and a group panel with checkable groups. onInit reads the launch
 * options from start, builds the adapters and fires the first requests. Every SortModel request
 * also carries receiptDate. Results come back through the observers in initViewObservable, which
 * refill the adapters. index1 and indexType hold the highlighted rows of the two lists, and
 * checkGroupList gathers the ids of checked groups that tvJoin passes to HandlingGoodsActivity.
 */
package com.cylevik.sort.activity.product

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseGoodsOrderListActivity
import com.cylevik.sort.activity.bean.GoodsNameBean
import com.cylevik.sort.activity.bean.GroupItemBean
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.activity.bean.ProductOneBean
import com.cylevik.sort.activity.group.GroupActivity
import com.cylevik.sort.databinding.ActivityGoodsListBinding
import com.cylevik.sort.sdktts.SDKUtils
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKKeyboardUtils
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.common.widget.brv.ZKBrv

class GoodsListActivity :
    BaseGoodsOrderListActivity<ActivityGoodsListBinding, SortModel>() {

    companion object {
        /**
         * Puts every option into the intent, including the defaults. Weigh type "1", not
         * permanent, not special supply and no warehouse apply when the caller leaves them out.
         */
        fun start(
            context: Context,
            weighType: String? = "1",
            isPermanent: Boolean? = false,
            isSpecialSupply: Boolean? = false,
            WarehouseID: Long? = null
        ) {
            val intent = Intent(context, GoodsListActivity::class.java)
            intent.putExtra("weighType", weighType)
            intent.putExtra("isPermanent", isPermanent)
            intent.putExtra("isSpecialSupply", isSpecialSupply)
            intent.putExtra("WarehouseID", WarehouseID)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_goods_list
    override fun initVariableId(): Int = BR.viewModel
    /**
     * Position highlighted in recycler1. A value of -1 highlights nothing, because no row has that
     * position.
     */
    var index1 = 0
    /**
     * Position highlighted in recyclerType. It starts at -1, so no type row is highlighted until
     * one is clicked.
     */
    var indexType: Int = -1
    private var weighting: String = "2"
    private var isPermanent: Boolean? = false
    private var isSpecialSupply: Boolean? = false
    private var WarehouseID: Long? = null //仓库id
    var checkList: ArrayList<String> = arrayListOf()
    /**
     * Ids of the groups whose checkboxes are ticked. It is kept free of duplicates by
     * addOrDeleteGroupData.
     */
    var checkGroupList: ArrayList<String> = arrayListOf()
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // The non-null assertion throws if the activity is started without a weighType string.
        weighting = intent.getStringExtra("weighType")!!
        isPermanent = intent.getBooleanExtra("isPermanent", false)
        isSpecialSupply = intent.getBooleanExtra("isSpecialSupply", false)
        // getLongExtra gives 0 when no long is stored, and 0 is then treated as no warehouse, so
        // requests get null.
        WarehouseID = intent.getLongExtra("WarehouseID", 0)
        if (WarehouseID == 0L) {
            WarehouseID = null
        }
        setData1()
        initSearchApi()
        // The screen opens on the item panel, with the group panel hidden.
        findViewById<ConstraintLayout>(R.id.layoutRight).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutRight2).visibility = View.VISIBLE
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setJMSearch(s.toString())
            }
        })
        // Key-down events return false and are not consumed. On the key-up of Enter or Search the
        // keyboard is hidden and the list is searched by the current name. Every other key-up is
        // consumed.
        findViewById<EditText>(R.id.etName).setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                //处理事件
                ZKKeyboardUtils.hideSoftInput(this)
                findViewById<EditText>(R.id.etName).clearFocus()
                initSearchApi()
                findViewById<RecyclerView>(R.id.searchRecyclerView).visibility =
                    View.GONE
            }
            return@setOnKeyListener true
        }
        findViewById<TextView>(R.id.tvJoin).singleClick {
            // Both send the groups checked in the group panel: weigh type "2" with mode "1",
            // the other types with mode "0".
            if (weighting == "2") {
                HandlingGoodsActivity.start(this, checkGroupList, weighting, "1")
            } else {
                HandlingGoodsActivity.start(this, checkGroupList, weighting, "0")
            }
        }
        findViewById<TextView>(R.id.tvManage).singleClick {
            GroupActivity.start(mActivity)
        }
        findViewById<TextView>(R.id.tvQuery).singleClick {
            // A null or blank result becomes "0", and anything else is trimmed. For example, " 1.5
            // " gives the label "重量：1.5", and "1.5" is passed as the search content.
            var content = parseIntent(mIntent, 0, null)
            if (content.isNullOrEmpty() || content.trim().isEmpty()) {
                content = "0"
            } else {
                content = content.trim()
            }
            findViewById<TextView>(R.id.etZL).text = "重量：$content"
            initSearchApi(content)
        }
        findViewById<TextView>(R.id.tvFz).singleClick {
            // Setting index1 to -1 and refreshing recycler1 clears the left-column highlight. The
            // group panel then replaces the item panel and the type list, and the groups are
            // reloaded.
            index1 = -1
            findViewById<RecyclerView>(R.id.recycler1).adapter?.notifyDataSetChanged()
            findViewById<ConstraintLayout>(R.id.layoutRight).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layoutRight2).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerType).visibility = View.GONE
            viewModel?.getGroupingList()
        }
        findViewById<EditText>(R.id.etName).singleClick {
        }
        findViewById<ConstraintLayout>(R.id.parentLayout)?.singleClick {
            findViewById<RecyclerView>(R.id.searchRecyclerView).visibility =
                View.GONE
        }
        searchAdapter()
        treatOrderMergeList()
    }

    fun treatOrderMergeList() {
        // isPermanent is sent as 1 when true and as 2 when false or null.
        viewModel?.treatOrderMergeList(
            receiptDate,
            isPermanent = if (isPermanent == true) 1 else 2,
            isSpecialSupply = isSpecialSupply,
            WarehouseID = WarehouseID
        )
    }

    /**
     * Searches by whatever etName holds at call time. Callers that change the name set the text
     * first and then call this. content defaults to "0", and only the tvQuery button passes
     * another value.
     */
    private fun initSearchApi(content: String? = "0") {
        viewModel?.searchSupplierOrderItemList(
            receiptDate,
            findViewById<EditText>(R.id.etName).text.toString(),
            content,
            weighting,
            isPermanent = if (isPermanent == true) 1 else 2,
            isSpecialSupply = isSpecialSupply,
            WarehouseID = WarehouseID
        )
    }

    /**
     * A refresh reloads both the merged order list and the searched item list.
     */
    override fun onRefresh() {
        super.onRefresh()
        treatOrderMergeList()
        initSearchApi()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let {
            observeState(it.groupList) {
                onSuccess {
                    // setGroupData rebuilds the group grid on every reload, so selections made against
                    // the previous list are dropped.
                    checkGroupList.clear()
                    setGroupData(it)
                }
            }
            observeState(it.orderClientList) {
                onSuccess {
                    // When the last element is a sorter, it is moved to index 1. For example, [A,
                    // B, C, S] becomes [A, S, B, C, S] after the insert, and then [A, S, B, C]
                    // once the trailing copy is removed. Lists with one element or none are shown
                    // unchanged.
                    if (it.size > 1) {
                        val last = it[it.size - 1]
                        dataRight?.clear()
                        dataRight?.addAll(it)
                        if (last?.isSorter == true) {
                            dataRight?.add(1, last)
                            dataRight?.removeAt(dataRight?.size!! - 1)
                        }
                        setRightData(dataRight!!)
                    } else {
                        setRightData(it)
                    }
                    // Initial letters are collected only while searchData is empty, so later
                    // refreshes keep the first set. "全部" always comes first, and each goodsName
                    // contributes its first character once; a null or empty name contributes none.
                    if (searchData.isNullOrEmpty()) {
                        searchData?.add("全部")
                        it.forEach {
                            val str = it.goodsName?.take(1)
                            if (!str.isNullOrEmpty() && searchData?.contains(str) == false) {
                                searchData?.add(str)
                            }
                        }
                        findViewById<RecyclerView>(R.id.searchRecyclerView).bindingAdapter.notifyDataSetChanged()
                    }
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            // A successful group operation, such as the delete confirmed in setGroupData, shows
            // its tips and reloads the groups.
            observeState(it.resultData) {
                onSuccess {
                    ZKToastUtils.showShort(it.tips)
                    viewModel?.getGroupingList()
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            // This success reloads the merged order list and the searched item list, in the same
            // way as onRefresh.
            observeState(it.any) {
                onSuccess {
                    treatOrderMergeList()
                    initSearchApi()
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
            observeState(it.goodsNameList) {
                onSuccess {
                    setDataType(it)
                }
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
        }
        // Any "groupRefresh" event reloads the group list while this activity observes it.
        LiveEventBus.get("groupRefresh", String::class.java).observe(this) {
            viewModel?.getGroupingList()
        }
    }

    /**
     * Finds the position of item's id in checkGroupList. Checking adds the id only if it is
     * absent, and unchecking removes it only if it is present, so repeated events do not create
     * duplicates. A null item or a null id adds nothing. It also removes nothing, because the list
     * holds only non-null strings.
     */
    fun addOrDeleteGroupData(item: GroupItemBean?, check: Boolean) {
        val count = checkGroupList.size
        var indexDelete = -1
        for (i in 0 until count) {
            if (checkGroupList[i] == item?.id) {
                indexDelete = i
            }
        }
        if (check) {
            if (indexDelete == -1) {
                item?.id?.let { checkGroupList.add(it) }
            }
        } else {
            if (indexDelete > -1) {
                checkGroupList.removeAt(indexDelete)
            }
        }
    }

    var searchData: MutableList<String>? = arrayListOf()
    var isSearch = true
    /**
     * Builds a four-column grid of initial letters over searchData. The orderClientList observer
     * fills searchData and then notifies this adapter.
     */
    private fun searchAdapter() {
        findViewById<RecyclerView>(R.id.searchRecyclerView).grid(4)
            .setup {
                addType<String>(R.layout.item_search)
                onBind {
                    findView<TextView>(R.id.tvName).text = getModel<String>()
                }
                onClick(R.id.tvName) {
                    // "全部" clears the name so the search covers every item. Any other letter
                    // becomes the search name, and the panel closes before the search runs.
                    if (getModel<String>() == "全部") {
                        findViewById<EditText>(R.id.etName).setText("")
                    } else {
                        findViewById<EditText>(R.id.etName).setText(getModel<String>())
                    }
                    isSearch = false
                    findViewById<RecyclerView>(R.id.searchRecyclerView).visibility =
                        View.GONE
                    initSearchApi()
                }
            }.models = searchData
    }

    var dataRight: MutableList<ProductClientBean>? = mutableListOf()

    /**
     * Builds the left column with one fixed entry. Position 0 is therefore the only row a click
     * can reach, and with index1 starting at 0 that row is highlighted from the start.
     */
    private fun setData1() {
        findViewById<RecyclerView>(R.id.recycler1).linear().setup {
            addType<ProductOneBean>(R.layout.item_goodlist)
            onBind {
                val item: ProductOneBean = getModel()
                val layout = findView<ConstraintLayout>(R.id.item)
                val name = findView<TextView>(R.id.tvName)
                val checkbox = findView<CheckBox>(R.id.checkbox)
                name.text = item.productTypeTitle
                checkbox.visibility = View.GONE
                if (index1 == modelPosition) {
                    layout.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    name.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    layout.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    name.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            // A click highlights this row and clears the type highlight. Position 0 shows the item
            // panel and the type list, empties the name and searches everything. The else branch
            // would show the group panel instead.
            onClick(R.id.item) {
                index1 = modelPosition
                indexType = -1
                findViewById<RecyclerView>(R.id.recyclerType).adapter?.notifyDataSetChanged()
                if (modelPosition == 0) {
                    findViewById<ConstraintLayout>(R.id.layoutRight).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.layoutRight2).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerType).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.etName).setText("")
                    initSearchApi()
                } else {
                    findViewById<ConstraintLayout>(R.id.layoutRight).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layoutRight2).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerType).visibility = View.GONE
                    viewModel?.getGroupingList()
                }
                notifyDataSetChanged()
            }
        }.models = mutableListOf(ProductOneBean("", "单品分拣"))
    }

    /**
     * Rebuilds the two-column group grid from data. Each row shows the group's category, a delete
     * icon and a checkbox tied to checkGroupList.
     */
    fun setGroupData(data: List<GroupItemBean>) {
        findViewById<RecyclerView>(R.id.recycler4)
            .grid(2).setup {
                addType<GroupItemBean>(R.layout.item_goodlist)
                onBind {
                    val item: GroupItemBean = getModel()
                    findView<TextView>(R.id.tvName).text = item.category
                    findView<ImageView>(R.id.imDelete).visibility = View.VISIBLE
                    val checkBox = findView<CheckBox>(R.id.checkbox)
                    // A recycled checkbox shows this group's own selection.
                    checkBox.isChecked = checkGroupList.contains(item.id)
                    // The listener updates checkGroupList from the holder's current model whenever
                    // the box is toggled.
                    checkBox.setOnCheckedChangeListener { compoundButton, isCheck ->
                        addOrDeleteGroupData(getModel(), isCheck)
                    }
                }
                onClick(R.id.item) {
                }
                onClick(R.id.imDelete) {
                    // The group is deleted only after the dialog confirms. resultData then reloads
                    // the group list.
                    DialogUtils.exitDialog(mActivity) {
                        viewModel?.groupingDelete(getModel<GroupItemBean>().id)
                    }
                }
            }.models = data
    }

    /**
     * Passes a mutable copy of data to the two-argument setRightData, which fills the ZKBrv
     * recycler.
     */
    fun setRightData(data: List<ProductClientBean>) {
        setRightData(findViewById<ZKBrv>(R.id.recyclerView),
            data.toMutableList())
    }

    /**
     * Rebuilds the goods-type list. Each row shows the goods name and sortNum, and the row at
     * indexType is highlighted.
     */
    fun setDataType(dataList: List<GoodsNameBean>) {
        findViewById<RecyclerView>(R.id.recyclerType).linear().setup {
            addType<GoodsNameBean>(R.layout.item_title)
            onBind {
                val item: GoodsNameBean = getModel()
                val layout = findView<ConstraintLayout>(R.id.item)
                val name = findView<TextView>(R.id.tvName)
                name.text = item.goodsName

                findView<TextView>(R.id.tvNum).text = item.sortNum
                if (indexType == modelPosition) {
                    layout.setBackgroundResource(R.drawable.bg_pd_blue_radius_4)
                    name.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    layout.setBackgroundResource(R.drawable.bg_fff_radius_4)
                    name.setTextColor(Color.parseColor("#2d2d2d"))
                }
            }
            // Selecting a type clears the left-column highlight and puts the type's goodsName into
            // the search field. It then searches by that name and redraws so only this row is
            // highlighted.
            onClick(R.id.item) {
                indexType = modelPosition
                index1 = -1
                findViewById<RecyclerView>(R.id.recycler1).adapter?.notifyDataSetChanged()
                findViewById<EditText>(R.id.etName).setText(getModel<GoodsNameBean>().goodsName)
                initSearchApi()
                notifyDataSetChanged()
            }
        }.models = dataList
        // After a reload, the list scrolls back to the type selected before, if there is one.
        if (indexType > -1) {
            findViewById<RecyclerView>(R.id.recyclerType).smoothScrollToPosition(indexType)
        }
    }


    private fun setJMSearch(content: String) {
    }

    /**
     * After the base class has cleaned up, onDestroy is also called on the SDKUtils instance
     * obtained for mActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        SDKUtils.getInstance(mActivity).onDestroy()
    }
}
