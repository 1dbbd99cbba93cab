/*
 * Confirm-click callback: if any count's price exceeds its quantity, it shows a toast and leaves
 * the dialog open; otherwise it dismisses the dialog and hands the bean to block.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.view.View
import com.cylevik.sort.activity.bean.ProductClientBean
import com.dranerio.common.utils.ZKToastUtils

internal class PrintConfirmListener(
    private val productClientBean: ProductClientBean,
    private val dialog: Dialog,
    private val block: (ProductClientBean) -> Unit,
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        // A null list skips the check, so the dialog is confirmed.
        productClientBean.productCountList?.forEach {
            if (it.price!! > it.quantity!!) {
                ZKToastUtils.showShort("有输入实供量大于库存量，请检查后重新输入！")
                return
            }
        }
        dialog.dismiss()
        block(productClientBean)
    }

}
