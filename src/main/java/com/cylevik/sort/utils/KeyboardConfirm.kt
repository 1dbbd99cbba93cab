/*
 * Confirm handler for the keypad dialog: passes the current text of the wrapped number TextView to
 * the callback, then dismisses the dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.widget.TextView

import kotlin.jvm.internal.Ref

class KeyboardConfirm(
    private val block: (input: String) -> Unit,
    private val tvNumber: Ref.ObjectRef<TextView>,
    private val dialog: Dialog
) :
    (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        block.invoke(tvNumber.element.text.toString())
        dialog.dismiss()
    }
}
