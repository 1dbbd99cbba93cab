/*
 * Confirm handler for the sorting-mode dialog. While the shared index is -1, it shows a toast
 * asking for a choice and leaves the dialog open. Otherwise it dismisses the dialog and then calls
 * back with the index.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.view.View

import com.dranerio.common.utils.ZKToastUtils

import kotlin.jvm.internal.Ref

class SelectStateConfirm(
    private val selIndex: Ref.IntRef,
    private val dialog: Dialog,
    private val block: (selIndex: Int) -> Unit
) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (selIndex.element == -1) {
            ZKToastUtils.showShort("未选择分拣模式，请选择")
            return
        }
        dialog.dismiss()
        block.invoke(selIndex.element)
    }

}
