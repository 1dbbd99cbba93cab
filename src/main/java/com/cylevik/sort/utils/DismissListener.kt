/*
 * Click callback that closes the given dialog whichever view, even null, was clicked.
 */
package com.cylevik.sort.utils

import android.app.Dialog
import android.view.View

internal class DismissListener(private val dialog: Dialog) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        dialog.dismiss()
    }
}
