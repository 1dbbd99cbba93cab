/*
 * Builds and shows the app's modal dialogs: quantity entry, text input, control actions, list
 * pickers, a numeric keypad, submit confirmation, goods search and multi-weighing label entry.
 * Each method creates its own Dialog, sets the window size, gravity and animation, wires its views
 * and calls it show() itself. Results go back only through the caller's lambdas, at confirm time
 * or on each pick. Two dialogs also listen on LiveEventBus channels ("增加" and "称重") while open,
 * and remove their observers when dismissed. Closure-local variables such as the index, the list
 * and the enabled flag hold each dialog's state between clicks and events.
 */
package com.cylevik.sort.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.MenuBean
import com.cylevik.sort.activity.bean.ProductClientBean
import com.cylevik.sort.activity.bean.SelectBean
import com.cylevik.sort.net.MainRepository
import com.dranerio.common.ext.doOnRefresh
import com.dranerio.common.utils.ConfirmDialogUtils
import com.dranerio.common.utils.ZKKeyboardUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.common.widget.brv.ZKBrv

object DialogUtils {
    /**
     * 弹框-多打标签
     */
    fun morePrintTag(
        context: Context,
        dataBean: ProductClientBean,
        centBasketNum: String,
        block: (value: Int) -> Unit
    ) {
        // ConfirmDialogUtils builds the dialog from the given layout and style; this method then
        // fills in that layout's views and calls show() only at the end.
        val deleteDialog = ConfirmDialogUtils.showDialog(
            context, R.layout.dialog_confirm_print_more_tag,
            R.style.dialog_keyboard, ConfirmDialogUtils.DialogStyle.STYLE, "确定退出登录?", null
        )
        val tvDialogTitle = deleteDialog.findViewById<TextView>(R.id.tv_dialog_title)
        tvDialogTitle.text = dataBean.goodsName
        val textCentBasketNum = deleteDialog.findViewById<TextView>(R.id.textCentBasketNum)
        // Shows the caller's basket amount followed directly by the goods price unit, with no
        // separator, e.g. "2.5" and "kg" give "2.5kg".
        textCentBasketNum.text = "$centBasketNum${dataBean.goodsPriceUnit}"
        val editNum = deleteDialog.findViewById<EditText>(R.id.editNum)
        editNum.setText("1")
        // Puts the cursor after the preset "1"; index 1 matches only this one-character default.
        editNum.setSelection(1)
        // Decrements the typed count. Traced: "3" becomes "2", "1" becomes "0", and "0" or an
        // empty field resets to "1" rather than going negative.
        deleteDialog.findViewById<View>(R.id.btnReduce).singleClick(0L) {
            // Text that does not parse as an Int lands in the catch and resets the field to "1".
            try {
                val e: String = editNum.text.toString()
                if (e.isNotEmpty() && e != "0") {
                    editNum.setText("${e.toInt() - 1}")
                } else {
                    editNum.setText("1")
                }
            } catch (e: Exception) {
                editNum.setText("1")
            }
        }
        // Increments the typed count: "5" becomes "6", while "0" or an empty field resets to "1"
        // instead of adding.
        deleteDialog.findViewById<View>(R.id.btnAdd).singleClick(0L) {
            try {
                val e: String = editNum.text.toString()
                if (e.isNotEmpty() && e != "0") {
                    editNum.setText("${e.toInt() + 1}")
                } else {
                    editNum.setText("1")
                }
            } catch (e: Exception) {
                editNum.setText("1")
            }
        }
        deleteDialog.findViewById<View>(R.id.btnClear).singleClick {
            editNum.setText("1")
        }
        // On confirm, an empty or "0" field is normalised to 1 before parsing, so block receives
        // at least 1 for those inputs; the keyboard is hidden before the dialog closes.
        deleteDialog.findViewById<View>(R.id.btn_dialog_confirm).setOnClickListener {
            ZKKeyboardUtils.hideSoftInput(editNum)
            var integer = editNum.text.toString()
            if (integer.isEmpty() || integer.equals("0")) {
                editNum.setText("1")
                integer = "1"
            }
            block.invoke(integer.toInt())
            deleteDialog.dismiss()
        }
        deleteDialog.findViewById<View>(R.id.btn_dialog_cancel).setOnClickListener {
            ZKKeyboardUtils.hideSoftInput(editNum)
            deleteDialog.dismiss()
        }

        deleteDialog.show()
    }

    /**
     * 点击弹出dialog输入
     */
    fun inputDialog(context: Activity?, block: (string: String, type: String?) -> Unit) {
        // Both buttons report the same text but tag it differently: "0" from the add button and
        // "1" from the replace button.
        val inputDialog = Dialog(context!!, R.style.dialog)
        inputDialog.setContentView(R.layout.dialog_input)
        //设置点击外部不可取消
        inputDialog.setCancelable(false)
        inputDialog.setCanceledOnTouchOutside(false)
        val window = inputDialog.window
        window!!.setWindowAnimations(R.style.bottomToTopAnim)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val cancelButton = inputDialog.findViewById<TextView>(R.id.tvCancel)
        val addButton = inputDialog.findViewById<TextView>(R.id.tvAdd)
        val replaceButton = inputDialog.findViewById<TextView>(R.id.tvReplace)
        val inputEditText = inputDialog.findViewById<EditText>(R.id.etInput)
        cancelButton.setOnClickListener {
            // Hides the soft keyboard while the EditText is still attached, then dismisses.
            disInput(inputEditText, context)
            inputDialog.dismiss()
        }
        addButton.singleClick {
            val inputString = inputEditText.text.toString()
            // An empty input skips the callback, but the dialog still closes.
            if (!inputString.isNullOrEmpty()) {
                block.invoke(inputString, "0")
            }
            inputDialog.dismiss()
        }
        replaceButton.singleClick {
            val inputString = inputEditText.text.toString()
            if (!inputString.isNullOrEmpty()) {
                block.invoke(inputString, "1")
            }
            inputDialog.dismiss()
        }
        inputDialog.show()
    }


    /**
     * 点击弹出dialog  修改
     */
    fun modifyFirm(context: Activity?, block: (string: String) -> Unit) {
        // Single-value variant of inputDialog: only a replace action, and block gets the text
        // alone with no type tag.
        val inputDialog = Dialog(context!!, R.style.dialog)
        inputDialog.setContentView(R.layout.dialog_firm)
        //设置点击外部不可取消
        inputDialog.setCancelable(false)
        inputDialog.setCanceledOnTouchOutside(false)
        val window = inputDialog.window
        window!!.setWindowAnimations(R.style.bottomToTopAnim)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val cancelButton = inputDialog.findViewById<TextView>(R.id.tvCancel)
        val replaceButton = inputDialog.findViewById<TextView>(R.id.tvReplace)

        val inputEditText = inputDialog.findViewById<EditText>(R.id.etInput)
        cancelButton.setOnClickListener {
            inputDialog.dismiss()
        }

        // Same rule as inputDialog: empty text closes the dialog without calling block.
        replaceButton.singleClick {
            val inputString = inputEditText.text.toString()
            if (!inputString.isNullOrEmpty()) {
                block.invoke(inputString)
            }
            inputDialog.dismiss()
        }
        inputDialog.show()
    }

    /**
     * 隐藏输入法
     */
    fun disInput(view: EditText, activity: Activity) {
        // Needs an Activity to reach the input method service; the EditText's window token tells
        // the system which window's keyboard to hide.
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 点击弹出dialog 中控操作
     */
    fun controlsDialog(
        context: Context?,
        weigh: String?,
        block: (string: String) -> Unit

    ) {
        // Each action button passes a fixed code to block and then closes: "1" from tvCut, "2"
        // from tvPrint, "3" from tvQuest. tvDismiss closes without calling block.
        val inputDialog = Dialog(context!!, R.style.dialog)
        inputDialog.setContentView(R.layout.dialog_controls)
        //设置点击外部不可取消
        inputDialog.setCancelable(false)
        inputDialog.setCanceledOnTouchOutside(false)
        val window = inputDialog.window
        window!!.setWindowAnimations(R.style.bottomToTopAnim)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val tvName = inputDialog.findViewById<TextView>(R.id.tvName)
        val tvAmount = inputDialog.findViewById<TextView>(R.id.tvAmount)
        val tvDismiss = inputDialog.findViewById<TextView>(R.id.tvDismiss)
        val tvCut = inputDialog.findViewById<TextView>(R.id.tvCut)
        val tvPrint = inputDialog.findViewById<TextView>(R.id.tvPrint)
        val tvQuest = inputDialog.findViewById<TextView>(R.id.tvQuest)
        // The caller's weigh value is shown after the fixed label.
        tvAmount.text = "当前称重数：$weigh"
        tvDismiss.setOnClickListener {
            inputDialog.dismiss()
        }

        tvCut.singleClick {
            block.invoke("1")
            inputDialog.dismiss()
        }
        tvPrint.singleClick {
            block.invoke("2")
            inputDialog.dismiss()
        }
        tvQuest.singleClick {
            block.invoke("3")
            inputDialog.dismiss()
        }

        inputDialog.show()
    }


    /**
     * 选择
     */
    fun selectOne(context: Context?, data: List<SelectBean>?, block: (item: SelectBean) -> Unit) {
        val fileList = ArrayList<SelectBean>()
        // Bottom-anchored single-choice list. Unlike the dialogs above, touching outside closes
        // it.
        val dialog = Dialog(context!!, R.style.dialog)
        dialog.setContentView(R.layout.dialog_select)
        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.bottomToTopAnim)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)

        // BRV list setup: each SelectBean is bound to one row of item_select, and the list shown
        // is the caller's data.
        recyclerView.linear().setup {
            addType<SelectBean>(R.layout.item_select)
            onBind {
                val model = _data as SelectBean
                val findViewById = findView<TextView>(R.id.textName)
                findViewById.text = model.name
                // The row's type flag only selects its background drawable; it has no effect on
                // whether the row can be clicked.
                if (model.type) {
                    findViewById.setBackgroundResource(R.drawable.shape_radius_input)
                } else {
                    findViewById.setBackgroundResource(R.drawable.shape_radius_gray)
                }
            }

            // The tapped row's model goes straight to block, and the dialog closes. There is no
            // separate confirm step.
            onClick(R.id.textName) {
                block.invoke(getModel<SelectBean>())
                dialog.dismiss()
            }
        }.models = data
        dialog.show()
    }


    /**
     * 提交确认
     */
    fun exitDialog(
        context: Context?, title: String? = "确认提交", block: (string: String) -> Unit
    ) {
        val inputDialog = Dialog(context!!, R.style.dialog)
        // Uses the layout, ids and animation from the common library rather than this app's
        // resources, so those ids must exist in dialog_cancellation.
        inputDialog.setContentView(com.dranerio.common.R.layout.dialog_cancellation)
        //设置点击外部不可取消
        inputDialog.setCancelable(false)
        inputDialog.setCanceledOnTouchOutside(false)
        val window = inputDialog.window
        window!!.setWindowAnimations(com.dranerio.common.R.style.bottomToTopAnim)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val cancelButton = inputDialog.findViewById<TextView>(com.dranerio.common.R.id.bt_close)
        val addButton = inputDialog.findViewById<TextView>(com.dranerio.common.R.id.confirm_button)
        val tvTitle = inputDialog.findViewById<TextView>(com.dranerio.common.R.id.tvTitle)
        tvTitle.text = title
        addButton.setOnClickListener {
            // Confirm carries no data: block always receives an empty string; cancel closes
            // without calling it.
            block.invoke("")
            inputDialog.dismiss()
        }
        cancelButton.setOnClickListener {
            inputDialog.dismiss()
        }
        inputDialog.show()
    }


    /**
     * 键盘弹框
     */
    fun keyboardDialog(context: Context?, number: String?, block: (string: String) -> Unit) {
        // Numeric keypad anchored at the bottom. The back key is disabled but an outside touch
        // still closes it.
        val dialog = Dialog(context!!, R.style.dialog)
        dialog.setContentView(R.layout.layout_keyboar)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(com.dranerio.common.R.style.bottomToTopAnim)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.keyRecyclerView)
        val tvNumber = dialog.findViewById<TextView>(R.id.tvNumber)
        val tvSend = dialog.findViewById<TextView>(R.id.tvSend)
        val tvDelete = dialog.findViewById<TextView>(R.id.tvDelete)
        // beanList holds the keys typed since the dialog opened. It starts empty, so the first key
        // press replaces the preset number. With number "12", pressing "3" shows "3", not "123".
        val beanList = arrayListOf<String>()
        tvNumber.text = number
        // Three-column grid whose keys come from Utils.getKeyboardData(); each key's string is
        // both its label and the value appended.
        recyclerView.grid(3).setup {
            addType<String>(R.layout.item_key)
            onBind {
                val model = _data as String
                val find = findView<TextView>(R.id.tvKey)
                find.text = model
            }
            onClick(R.id.tvKey) {
                val i = getModel<String>()
                // Allows at most one decimal point: a second "." is ignored, so pressing "1", ".",
                // "." and "5" shows "1.5".
                if (i == "." && beanList.contains(i)) return@onClick
                beanList.add(i)
                val result = TextUtils.join("", beanList)
                tvNumber.text = result
            }
        }.models = Utils.getKeyboardData()
        tvSend.singleClick {
            // Sends whatever tvNumber shows. If no key was pressed, that is still the preset
            // number.
            block.invoke(tvNumber.text.toString())
            dialog.dismiss()
        }
        tvDelete.setOnClickListener {
            // Backspace drops the last key. On an empty list it does nothing to beanList, and the
            // display becomes empty, not the preset number.
            if (beanList.isNotEmpty()) {
                beanList.removeAt(beanList.size - 1)
            }
            val result = TextUtils.join("", beanList)
            tvNumber.text = result
        }
        dialog.show()
    }


    /**
     * 选择某一个状态
     */
    fun selectStateDialog(
        context: Context,
        list: List<MenuBean>,
        m_Index: Int = -1,
        block: (index: Int) -> Unit
    ): Dialog {
        // Single-choice list with radio rows. The chosen position is returned to block on confirm,
        // and the Dialog is returned to the caller.
        val dialog = Dialog(context, R.style.dialog)
        //引入布局
        dialog.setContentView(R.layout.dialog_select_state)
        //获取dialog的window对象
        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.dialog)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Mutable copy of the parameter that the row click updates; -1 means nothing is checked
        // yet.
        var m_Index = m_Index

        recyclerView.linear().setup {
            addType<MenuBean>(R.layout.item_print_state)
            onBind {
                val model = _data as MenuBean
                // A row is checked only when its position equals m_Index, so at most one radio is
                // on at a time.
                findView<CompoundButton>(R.id.rbSelect).isChecked = modelPosition == m_Index
                findView<TextView>(R.id.textDesc).text = model.title
            }
            onClick(R.id.rbSelect) {
                m_Index = modelPosition
                // Rebinding every row clears the radio that was checked before and checks the new
                // one.
                notifyDataSetChanged()
            }
        }.models = list
        dialog.findViewById<View>(R.id.btn_dialog_confirm).singleClick {
            // Confirming with nothing picked falls back to position 0, so block always gets an
            // index of 0 or more.
            if (m_Index == -1) {
                m_Index = 0
            }
            block.invoke(m_Index)
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
        }

        dialog.show()
        return dialog
    }

    /**
     * 打印界面
     */
    fun selectPrintDialog(
        context: Context,
        productClientBean: ProductClientBean,
        unit: String,
        block: (resultBean: ProductClientBean) -> Unit
    ): Dialog {
        // Print settings dialog for one product. SelectPrintSetup configures the list rows and
        // PrintConfirmListener handles confirm. Both are given the values they need from here.
        val dialog = Dialog(context, R.style.dialog)
        //引入布局
        dialog.setContentView(R.layout.dialog_print_state)
        //获取dialog的window对象
        val window = dialog.window
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.dialog)
        // Resize mode lets the window shrink when the soft keyboard opens, so the list's input
        // rows remain reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        //设置dialog的宽为屏幕的宽
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        textTitle.text = productClientBean.goodsName

        // The rows are the product's productCountList, and the setup object also receives the unit
        // and the RecyclerView.
        recyclerView.linear().setup(SelectPrintSetup(unit, recyclerView)).models = productClientBean.productCountList
        val viewConfirm = dialog.findViewById<View>(R.id.btn_dialog_confirm)
        // Confirm is delegated to PrintConfirmListener with the product, the dialog and the
        // caller's block, so the result bean and dismissal are handled there.
        viewConfirm.singleClick(block = PrintConfirmListener(productClientBean, dialog, block))
        val viewCancel = dialog.findViewById<View>(R.id.btn_dialog_cancel)
        viewCancel.singleClick {

            dialog.dismiss()
        }
        dialog.setOnDismissListener {

        }
        dialog.show()
        return dialog
    }


    /**
     * 添加商品
     */
    fun addGoodsDialog(
        context: Context,
        orderCode: String,
        permanentType: Long? = null,
        warehouseId: Long? = null,
        block: (goodsBean: ProductClientBean) -> Unit
    ): Dialog {
        // Full-screen goods search. Each tapped row is passed to block, but the dialog stays open
        // for more picks.
        val dialog = Dialog(context, R.style.dialog)
        //引入布局
        dialog.setContentView(R.layout.dialog_add_goods)
        //获取dialog的window对象
        val window = dialog.window
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.dialog)
        //设置dialog的宽高为屏幕的宽高
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val recyclerView = dialog.findViewById<ZKBrv>(R.id.recyclerView)
        val etInput = dialog.findViewById<EditText>(R.id.etInput)
        etInput.doAfterTextChanged {
        }
        // 添加一件商品后，需等待“增加”事件才能再次添加
        var isEnabled = true
        // Only refresh is used; load-more paging is turned off for this list.
        recyclerView.page.setEnableLoadMore(false)
        recyclerView.linear { setup {
            addType<ProductClientBean>(R.layout.item_add_goods)
            onBind {
                val model = _data as ProductClientBean
                val textGoodsName = findView<TextView>(R.id.textGoodsName)
                textGoodsName.text = model.goodsName
                val textPrice = findView<TextView>(R.id.textPrice)
                // A null sellPrice is treated as 0 before keepTwoDecimalPlaces, and the price unit
                // follows a slash.
                val s = "${
                    Utils.keepTwoDecimalPlaces(
                        model.sellPrice ?: 0.00
                    )
                }/${model.goodsPriceUnit}"
                textPrice.text = s
            }

            R.id.llGoods.onClick {
                val model = getModel<ProductClientBean>()
                // Blocks repeat picks: after one goods is passed to block, further taps are
                // ignored until an "增加" event resets the flag.
                if (!isEnabled) {
                    return@onClick
                }
                isEnabled = false
                block.invoke(model)
            }
        } }.doOnRefresh({
            // Each refresh reads the search box at that moment and queries all goods for the
            // order, permanentType and warehouse. Null filters are passed through as they are.
            MainRepository.queryAllGoodsByPage(
                etInput.text.toString(),
                orderCode,
                permanentType,
                warehouseId
            )
        }) {
            // Successful results replace the list; finishRefresh runs after the result handler
            // whether or not the call succeeded.
            onSuccess { recyclerView.setNewModels(it) }
            recyclerView.page.finishRefresh()
        }
        dialog.findViewById<TextView>(R.id.tvSearch).singleClick {
            // disInput needs an Activity, so the keyboard is hidden only when the context is one;
            // the loading state is shown either way.
            if (context is Activity) {
                disInput(etInput, context)
            }
            recyclerView.showLoading()
        }
        dialog.findViewById<TextView>(R.id.tvMark).singleClick {
            dialog.dismiss()
        }

        dialog.show()
        // This observer is registered when the dialog is built and removed when it closes. Any
        // "增加" event, whatever its payload, re-enables picking.
        val added = Observer<String> {
            isEnabled = true
        }
        // observeForever is not tied to any lifecycle, so this observer stays until the dismiss
        // listener removes it.
        LiveEventBus.get("增加", String::class.java).observeForever(added)
        dialog.setOnDismissListener {
            LiveEventBus.get("增加", String::class.java).removeObserver(added)
        }
        return dialog
    }


    /**
     * 多打标签界面
     */
    fun addPrintTagDialog(
        context: Context,
        dataBean: ProductClientBean,
        esBookNum: String,
        esUntit: String,
        block: (resultBean: ProductClientBean) -> Unit,
        block1: (resultBean: ProductClientBean) -> Unit
    ): Dialog {
        // Full-screen multi-weighing dialog. Each "称重" weight fills one row, the rows are summed,
        // and on finish the raw total goes to block1. block is called when a row's content is
        // tapped.
        val dialog = Dialog(context, R.style.dialog)
        //引入布局
        dialog.setContentView(R.layout.dialog_more_prints)
        //获取dialog的window对象
        val window = dialog.window
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.dialog)
        //设置dialog的宽高为屏幕的宽高
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        // Works on a copy so the caller's bean is untouched until finish, where the copy's
        // centBasketNum is set and it is handed to block1.
        val productClientBean = dataBean.copy()
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        textTitle.text = productClientBean.goodsName.toString()
        val tvSearch = dialog.findViewById<TextView>(R.id.tvSearch)
        tvSearch.text = esBookNum
        val tvUnit = dialog.findViewById<TextView>(R.id.tvUnit)
        tvUnit.text = esUntit
        val tvRealSearch = dialog.findViewById<TextView>(R.id.tvRealSearch)
        val tvRealUnit = dialog.findViewById<TextView>(R.id.tvRealUnit)
        tvRealUnit.text = esUntit
        // The total is reset so that only weights recorded in this dialog count.
        productClientBean.centBasketNum = 0.0
        // index is the row that the next weight will fill.
        var index = 0
        // valueList holds the converted values shown in the rows, and initlist holds the raw
        // weights at the same positions. Both start with one "0.0" row, and every add or remove
        // must keep their positions in step.
        val valueList = arrayListOf<String>()
        val initlist = arrayListOf<String>()
        valueList.add("0.0")
        initlist.add("0.0")

        recyclerView.linear().setup {
            addType<String>(R.layout.item_print)
            onBind {
                val model = _data as String
                val textCentBasketNum = findView<TextView>(R.id.textCentBasketNum)
                textCentBasketNum.text = model
                findView<ImageView>(R.id.ivClose).singleClick {
                    // The first row cannot be removed while it is the only one, which keeps at
                    // least one row for the next weight; any other row is removed from initlist
                    // and from the adapter's list.
                    if (modelPosition == 0) {
                        if (modelCount == 1) {
                            Toast.makeText(context, "最少一条", Toast.LENGTH_SHORT).show()
                        } else {
                            initlist.removeAt(modelPosition)
                            mutable.removeAt(modelPosition)
                            // After removal index moves back one, and the rebind of the last row
                            // then sets it to the last position.
                            index -= 1
                            notifyDataSetChanged()
                        }
                    } else {
                        initlist.removeAt(modelPosition)
                        mutable.removeAt(modelPosition)
                        index -= 1
                        notifyDataSetChanged()
                    }
                    // The displayed total is recomputed from valueList; entries that do not parse
                    // as numbers are skipped.
                    tvRealSearch.text = String.format("%.2f", valueList.mapNotNull { it.toDoubleOrNull() }.sum())
                }
                // 最后一条自动选中，接收下一次称重
                if (modelPosition == modelCount - 1) {
                    index = modelPosition
                }
            }
            // Tapping a row's content makes it the target of the next weight and calls block with
            // the working copy.
            onClick(R.id.etContent) {
                index = modelPosition
                block.invoke(productClientBean)
            }

        }.models = valueList
        dialog.findViewById<View>(R.id.bt_finish).singleClick {
            // The finish total uses initlist, the raw weights, not the converted values shown. For
            // example, initlist ["3", "2", "0.0"] gives 5.0. Non-numeric entries are skipped.
            productClientBean.centBasketNum = initlist.mapNotNull { it.toDoubleOrNull() }.sum()
            block1.invoke(productClientBean)
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvMark).singleClick {
            dialog.dismiss()
        }

        dialog.show()
        // Each "称重" event carries a raw weight. Utils.getGoodsValue converts it using the goods
        // price unit and the buyer's usual weight unit. Only results with at least two entries are
        // used, and element 1 is what the row shows. The observer is removed when the dialog closes.
        val weighed = Observer<String> {
            val arrayNumeral = Utils.getGoodsValue(
                productClientBean.goodsPriceUnit!!,
                it,
                productClientBean.buyerUsualWeightUnit()
            )
            // With arrayNumeral ["x", "1.5"] and it = "1.2", row index shows "1.5" and initlist
            // keeps "1.2". A raw "0.0" leaves the row unchanged, though a new row can still be
            // appended.
            if (!arrayNumeral.isNullOrEmpty() && arrayNumeral.size > 1) {
                if (it != "0.0") {
                    valueList[index] = arrayNumeral[1]
                    initlist[index] = it
                }
                // When the filled row is the last one, a blank "0.0" row is appended to both lists
                // so that the next weight has a free row.
                if (index == valueList.size - 1) {
                    valueList.add("0.0")
                    initlist.add("0.0")
                }
                recyclerView.bindingAdapter.notifyDataSetChanged()
                // Scrolls to the new last row so the row waiting for the next weight stays in
                // view.
                recyclerView.smoothScrollToPosition(valueList.size - 1)
            }
            val sumOf1 = valueList.mapNotNull {
                it.toDoubleOrNull()
            }.sum()

            // Shown total, to two decimals: valueList ["1.5", "2.25", "0.0"] gives "3.75". It runs
            // even when the conversion result was too short to use.
            tvRealSearch.text = String.format("%.2f", sumOf1)
        }
        // While the dialog is open, every "称重" post runs the observer. The dismiss listener below
        // removes it, because observeForever has no lifecycle to remove it automatically.
        LiveEventBus.get("称重", String::class.java).observeForever(weighed)
        dialog.setOnDismissListener {
            LiveEventBus.get("称重", String::class.java).removeObserver(weighed)
        }

        return dialog
    }


}
