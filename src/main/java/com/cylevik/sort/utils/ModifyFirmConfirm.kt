/*
 * Confirm handler that passes the EditText's current text to the callback and then dismisses the
 * dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView

class ModifyFirmConfirm(private val block: (input1: String) -> Unit, private val etInput: EditText, private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        block.invoke(etInput.text.toString())
        dialog.dismiss()
    }

}
