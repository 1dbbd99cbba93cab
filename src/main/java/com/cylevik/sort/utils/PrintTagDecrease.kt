/*
 * Click handler that lowers the print-tag count by one, never below 1, and keeps the cursor at the
 * end.
 */
package com.cylevik.sort.utils

import android.view.View
import android.widget.EditText

//打印标签减
class PrintTagDecrease(private val editNum: EditText) : (View) -> Unit {
    override fun invoke(p1: View) {
        val content: String = editNum.text.toString()
        if (content.isNotEmpty()) {
            // Non-numeric text throws NumberFormatException here.
            var num = content.toInt()
            num -= 1
            // For example, "5" gives 4, while "1" or "0" gives 1.
            if (num <1)
                    num = 1
            editNum.setText(num.toString())
            editNum.setSelection(num.toString().length)
        }else{
            // An empty field becomes "0", not 1.
            editNum.setText("0")
            editNum.setSelection(1)
        }
    }

}
