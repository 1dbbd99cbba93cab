/*
 * Applies a string entered for one row: it writes the string to etTotal, updates listInit and list
 * at the row's index, refreshes the row, and shows the new sum of list in ettvRealOrder.
 */
package com.cylevik.sort.utils

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.ProductClientBean
import kotlin.jvm.internal.Ref

internal class PrintTagTotalInputResult(
  private val holder: BindingAdapter.BindingViewHolder,
  private val dataBeanTemp: Ref.ObjectRef<ProductClientBean>,
  private val listInit: Ref.ObjectRef<MutableList<String>>,
  private val list: Ref.ObjectRef<MutableList<String>>,
  private val recyclerView: RecyclerView,
  private val ettvRealOrder: Ref.ObjectRef<TextView>,
) : (String) -> Unit {
  override fun invoke(s: String) {
    val view = holder.findView<TextView>(R.id.etTotal)
    view.text = s
    // Empty input clears both the list entry and the row's listInit value.
    if (s.isNotEmpty()) {
      val goodsUnitType = dataBeanTemp.element!!.buyerUsualWeightUnit()
      val result =
        Utils.getGoodsValue(goodsUnitType, s, dataBeanTemp.element!!.goodsPriceUnit!!)
      // Stores the second element that Utils.getGoodsValue returns for the bean's weight unit and
      // price unit; both lists must already hold an entry at this index.
      listInit.element[holder.modelPosition] = result[1]
    } else {
      listInit.element[holder.modelPosition] = s
    }
    list.element[holder.modelPosition] = s
    recyclerView.bindingAdapter.notifyItemChanged(holder.modelPosition)
    val orderTotal =
      list.element.map { it.toDoubleOrNull() }
        .filterNotNull()
        .sum()
    // Entries that are empty or don't parse are skipped, e.g. "2", "3.5", "" shows 5.50.
    ettvRealOrder.element.text = String.format("%.2f", orderTotal)
  }
}
