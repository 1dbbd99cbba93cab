/*
 * Configures a BindingAdapter to list SelectBean rows with the dialog_selcet_item layout, binding
 * them through SelectOneOnBind and sending clicks on R.id.item to a SelectOneOnClick built from
 * block and dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.SelectBean

internal class SelectOneSetup(private val block: (SelectBean) -> Unit, private val dialog: Dialog) :
    Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, it: RecyclerView) {
        setup.addType<SelectBean>(R.layout.dialog_selcet_item)
        setup.onBind(SelectOneOnBind)
        setup.onClick(R.id.item, block = SelectOneOnClick(block, dialog))
    }
}
