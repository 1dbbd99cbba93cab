/*
 * Confirm-button handler for an input dialog: passes the text field's contents and the fixed
 * second value "2" to the callback, then dismisses the dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView

class InputDialogConfirm(
    private val block: (input1: String, input2: String) -> Unit,
    private val etUnit: EditText,
    private val dialog: Dialog
) :
    (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        block.invoke(etUnit.text.toString(), "2")
        dialog.dismiss()
    }
}
