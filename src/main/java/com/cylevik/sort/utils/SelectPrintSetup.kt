/*
 * Sets up a BindingAdapter whose ProductCount rows show a manufacture date and the quantity with
 * the given unit, plus an amount field whose edits are written into the row's price. Each bind
 * removes the previous watcher, fills the field from price, and then installs a new watcher that
 * is kept in a view tag for the next bind. Focusing the field scrolls the shared recyclerView.
 */
package com.cylevik.sort.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.ProductCount
import com.dranerio.core.log.ZKLog

/**
 * unit labels both the stock amount and the entry field, and recyclerView is the list scrolled on
 * focus.
 */
internal class SelectPrintSetup(private val unit: String, private val recyclerView: RecyclerView) :
    Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        setup.addType<ProductCount>(R.layout.dialog_print_state_item)
        setup.onBind {
            val data = getModel<ProductCount>()
            (findView<TextView>(R.id.tvName)).text = "生产日期：" + data.manufactureDate
            (findView<TextView>(R.id.tvAmount_num)).text = data.quantity.toString()
            (findView<TextView>(R.id.tvAmount_unit)).text = unit
            findView<TextView>(R.id.tvUnit).text = unit

            // On focus, scrolls to the position after this row (row 3 asks for position 4), so the
            // row below is brought into view.
            findView<EditText>(R.id.etTotal).onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        //获取焦点，要处理的事情
                        recyclerView.layoutManager?.scrollToPosition(layoutPosition + 1)
                    }
                };
            // A recycled field still has the watcher of the row it showed before; drop it so the
            // setText below does not write this row's price into that row's data.
            findView<EditText>(R.id.etTotal).removeTextChangedListener(findView<EditText>(R.id.etTotal).getTag(R.id.etTotal) as TextWatcher?)
            try {
                // A price of 0.0 shows as an empty field, and the watcher maps an empty field back
                // to 0.0, so the two match.
                if (data.price == 0.0) {
                    findView<EditText>(R.id.etTotal).setText("")
                } else {
                    findView<EditText>(R.id.etTotal).setText(data.price.toString())
                }
            } catch (
                e: Exception
            ) {
                e.printStackTrace()
            }

            findView<EditText>(R.id.etTotal).setSelection(findView<EditText>(R.id.etTotal).text.length)

            findView<EditText>(R.id.etTotal).filters =
                arrayOf<InputFilter>(DecimalDigitsInputFilter(2))

            // The watcher captures this bind's data, so it must be removed before the view shows
            // another row.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    ZKLog.d("  ------  $s")
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    ZKLog.d("  ------  $s")
                }

                override fun afterTextChanged(s: Editable) {
                    ZKLog.d("  ------  $s")
                    if (s.isNotEmpty()) {
                        data.price = s.toString().toDouble()
                    } else {
                        data.price = 0.0
                    }
                }
            }
            // The watcher is added only after setText, so filling the field during bind does not
            // itself rewrite data.price.
            findView<EditText>(R.id.etTotal).addTextChangedListener(watcher)
            // This must stay under the R.id.etTotal key as a TextWatcher, because the removal at
            // the top of onBind reads and casts it from there.
            findView<EditText>(R.id.etTotal).setTag(R.id.etTotal, watcher)
            // The unkeyed tag holds the layout position at bind time, separate from the keyed
            // watcher slot.
            findView<EditText>(R.id.etTotal).tag = layoutPosition
        }
    }
}
