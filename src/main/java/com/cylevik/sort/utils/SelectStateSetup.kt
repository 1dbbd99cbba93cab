/*
 * Sets up a single-choice list of MenuBean rows whose selected position is kept in a shared
 * Ref.IntRef, where -1 means none. Binding marks the row at that index as checked, and a click
 * moves the index and refreshes the old and new rows.
 */
package com.cylevik.sort.utils

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.cylevik.sort.R
import com.cylevik.sort.activity.bean.MenuBean

import kotlin.jvm.internal.Ref

//单选适配器
class SelectStateSetup(private val selIndex: Ref.IntRef) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        p1.addType<MenuBean>(R.layout.dialog_select_state_item)

        p1.onBind {
            val itemData = getModel<MenuBean>()
            findView<TextView>(R.id.textName).text=itemData.title.toString()
            // If nothing is selected yet, the first row to be bound claims the selection, so a
            // freshly shown list starts with a checked row.
            if (selIndex.element == -1)
                selIndex.element = modelPosition
            // Both branches assign isSelected, so a recycled holder never keeps a stale check
            // mark.
            if (modelPosition == selIndex.element) {
                findView<View>(R.id.imgCheck).isSelected = true
            } else {
                findView<View>(R.id.imgCheck).isSelected = false
            }
        }


        p1.onFastClick(R.id.itemView) {
            // For example, if the index is 2 and row 4 is tapped, the index becomes 4 and rows 2
            // and 4 rebind. A previous index of -1 skips refreshing the old row.
            val lastPos = selIndex.element
            selIndex.element = modelPosition
            if (lastPos >= 0)
                p1.notifyItemChanged(lastPos)
            p1.notifyItemChanged(selIndex.element)
        }

    }
}
