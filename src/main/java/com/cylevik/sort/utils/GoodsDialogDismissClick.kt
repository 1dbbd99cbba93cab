/*
 * Click handler whose only action is dismissing the given dialog.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.view.View

internal class GoodsDialogDismissClick(
  private val dialog: Dialog,
) : (View) -> Unit {
  override fun invoke(view: View) {
    dialog.dismiss()
  }
}
