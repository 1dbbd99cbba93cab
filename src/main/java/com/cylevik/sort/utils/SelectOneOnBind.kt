/*
 * Bind callback for rows whose model is a SelectBean: writes the model's name into the row's
 * tvName view.
 */
package com.cylevik.sort.utils

import android.widget.TextView

import com.drake.brv.BindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.SelectBean

object SelectOneOnBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        val model = p1.getModel<SelectBean>()
        p1.findView<TextView>(R.id.tvName).text = model.name
    }
}
