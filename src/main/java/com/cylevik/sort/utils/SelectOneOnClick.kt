/*
 * Item click handler for a single-choice list: passes the clicked row's SelectBean to the
 * callback, then dismisses the dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog

import com.drake.brv.BindingAdapter
import com.cylevik.sort.activity.bean.SelectBean

//点击
class SelectOneOnClick(
    private val block: (item: SelectBean) -> Unit,
    private val dialog: Dialog

) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        block.invoke(p1.getModel<SelectBean>())
        dialog.dismiss()
    }
}
