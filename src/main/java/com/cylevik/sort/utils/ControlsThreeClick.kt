/*
 * Click handler that passes the fixed code "3" to block, then dismisses the dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.widget.TextView

internal class ControlsThreeClick(
  private val block: (String?) -> Unit,
  private val dialog: Dialog,
) : (TextView) -> Unit {
  override fun invoke(tv: TextView) {
    block("3")
    dialog.dismiss()
  }
}
