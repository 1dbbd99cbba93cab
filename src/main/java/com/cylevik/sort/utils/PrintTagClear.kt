/*
 * Click handler that empties the print-tag count field and puts the cursor at its start.
 */
package com.cylevik.sort.utils

import android.view.View
import android.widget.EditText

//打印标签清空
class PrintTagClear(private val editNum: EditText) : (View) -> Unit {
    override fun invoke(p1: View) {
        editNum.setText("")
        editNum.setSelection(0)
    }
}
