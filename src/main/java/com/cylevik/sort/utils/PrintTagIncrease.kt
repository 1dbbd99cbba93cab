/*
 * Click handler that raises the print-tag count by one and places the cursor after the new number;
 * an empty field becomes "1".
 */
package com.cylevik.sort.utils

import android.view.View
import android.widget.EditText

//打印标签加
class PrintTagIncrease(private val editNum: EditText) : (View) -> Unit {
    override fun invoke(p1: View) {
        val content: String = editNum.text.toString()
        if (content.isNotEmpty()) {
            var num = content.toInt()
            num += 1
            // For example, "-3" gives -2 and is clamped to 1, and "0" gives 1. Int.MAX_VALUE wraps
            // to a negative value and is also clamped to 1.
            if (num <1)
                num = 1
            editNum.setText(num.toString())
            editNum.setSelection(num.toString().length)
        }else{
            editNum.setText("1")
            editNum.setSelection(1)
        }

    }

}
