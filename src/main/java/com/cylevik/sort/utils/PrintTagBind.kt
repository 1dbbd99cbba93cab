/*
 * Binds each String row: it shows the shared unit text, puts the model value in etTotal, and shows
 * a one-based index followed by "、".
 */
package com.cylevik.sort.utils

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.cylevik.sort.R

internal class PrintTagBind(
  private val esUntit: String,
) : (BindingAdapter.BindingViewHolder) -> Unit {
  override fun invoke(holder: BindingAdapter.BindingViewHolder) {
    val model = holder.getModel<String>()
    holder.findView<TextView>(R.id.tvUnit).text = esUntit
    holder.findView<TextView>(R.id.etTotal).text = model
    // Row 2 shows "3、".
    holder.findView<TextView>(R.id.etIndex).text = "${holder.modelPosition + 1}、"
  }
}
