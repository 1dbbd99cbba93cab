/*
 * Handles the add button on a row: it stores the tapped row index in addIndex, gives the shared
 * bean a one-based position and hands the bean to block.
 */
package com.cylevik.sort.utils

import com.drake.brv.BindingAdapter
import com.cylevik.sort.activity.bean.ProductClientBean
import kotlin.jvm.internal.Ref

internal class PrintTagAddClick(
  private val addIndex: Ref.IntRef,
  private val dataBeanTemp: Ref.ObjectRef<ProductClientBean>,
  private val block: (ProductClientBean) -> Unit,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
  override fun invoke(
    holder: BindingAdapter.BindingViewHolder,
    variable: Int,
  ) {
    addIndex.element = holder.modelPosition
    // Row 0 gives position 1.
    dataBeanTemp.element!!.position = holder.modelPosition + 1
    block(dataBeanTemp.element!!)
  }
}
