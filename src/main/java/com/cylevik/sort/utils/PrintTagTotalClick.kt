/*
 * Opens an entry dialog for one row's total. The row's current etTotal text seeds
 * DialogUtils.keyboardDialog. The PrintTagTotalInputResult it gets is bound to this same holder
 * and these Refs, so an entered string is written back to that row.
 */
package com.cylevik.sort.utils

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.ProductClientBean
import kotlin.jvm.internal.Ref

internal class PrintTagTotalClick(
  private val context: Context,
  private val dataBeanTemp: Ref.ObjectRef<ProductClientBean>,
  private val listInit: Ref.ObjectRef<MutableList<String>>,
  private val list: Ref.ObjectRef<MutableList<String>>,
  private val recyclerView: RecyclerView,
  private val ettvRealOrder: Ref.ObjectRef<TextView>,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
  override fun invoke(
    holder: BindingAdapter.BindingViewHolder,
    variable: Int,
  ) {
    // The text is read at tap time, so the dialog starts from whatever the row shows now.
    val value = holder.findView<TextView>(R.id.etTotal).text.toString()
    DialogUtils.keyboardDialog(
      context,
      value,
      PrintTagTotalInputResult(
        holder,
        dataBeanTemp,
        listInit,
        list,
        recyclerView,
        ettvRealOrder,
      ),
    )
  }
}
