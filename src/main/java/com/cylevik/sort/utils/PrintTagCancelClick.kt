/*
 * Click handler whose only action is dismissing the given dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.view.View

internal class PrintTagCancelClick(
  private val dialog: Dialog,
) : (View) -> Unit {
  override fun invoke(btn: View) {
    dialog.dismiss()
  }
}
