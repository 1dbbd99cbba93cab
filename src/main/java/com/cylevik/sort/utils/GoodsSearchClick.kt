/*
 * Starts a goods search from a view click: it reads the keyword from etUnit, hides the soft
 * keyboard, then asks the ZKBrv page to refresh.
 */
package com.cylevik.sort.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.widget.brv.ZKBrv

internal class GoodsSearchClick(
  private val etUnit: EditText,
  private val context: Context,
  private val recyclerView: ZKBrv,
) : (View) -> Unit {
  override fun invoke(view: View) {
    val value = etUnit.text.toString()
    // An empty keyword shows a toast and returns early, so no refresh runs.
    if (value.isEmpty()) {
      ZKToastUtils.showShort("请输入商品关键字！")
      return
    }
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(etUnit?.windowToken ?: null, 0) //强制隐藏键盘
    recyclerView.page.autoRefresh()
  }
}
