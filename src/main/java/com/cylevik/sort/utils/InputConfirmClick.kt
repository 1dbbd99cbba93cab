/*
 * Click handler that passes etUnit's current text and the fixed flag "1" to block, then dismisses
 * the dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView

internal class InputConfirmClick(
  private val block: (String, String) -> Unit,
  private val etUnit: EditText,
  private val dialog: Dialog,
) : (TextView) -> Unit {
  override fun invoke(tv: TextView) {
    block(etUnit.text.toString(), "1")
    dialog.dismiss()
  }
}
