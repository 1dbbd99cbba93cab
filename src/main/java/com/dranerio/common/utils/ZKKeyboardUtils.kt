/*
 * Hides the soft keyboard through InputMethodManager using the window token of a view.
 */
package com.dranerio.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ZKKeyboardUtils {

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token works only while the view is attached to a window.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftInput(activity: Activity) {
        // Uses the decor view when nothing has focus, since it still carries the window's token.
        hideSoftInput(activity.currentFocus ?: activity.window.decorView)
    }
}
