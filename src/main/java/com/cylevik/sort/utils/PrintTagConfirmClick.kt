/*
 * Totals listInit into the shared bean's centBasketNum, calls block1 with the bean, then dismisses
 * the dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import com.cylevik.sort.activity.bean.ProductClientBean
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class PrintTagConfirmClick(
  private val listInit: Ref.ObjectRef<MutableList<String>>,
  private val dataBeanTemp: Ref.ObjectRef<ProductClientBean>,
  private val block1: (ProductClientBean) -> Unit,
  private val dialog: Dialog,
) : (AppCompatButton) -> Unit {
  override fun invoke(btn: AppCompatButton) {
    // Entries that don't parse are skipped and the sum is rounded to two places; Locale.ROOT keeps
    // a dot so the text parses back, e.g. 1.5, 2.25, x gives 3.75.
    dataBeanTemp.element!!.centBasketNum =
      String
        .format(
          Locale.ROOT,
          "%.2f",
          listInit.element.map { it.toDoubleOrNull() }.filterNotNull().sum(),
        ).toDoubleOrNull() ?: 0.0 // 总单数
    block1(dataBeanTemp.element!!)
    dialog.dismiss()
  }
}
