/*
 * Click contract: RecyclerAdapter reports only the row view and position, so data stays null.
 */
package com.cylevik.sort.activity.adapter

import android.view.View

interface OnClickCallback {
    fun onClick(view: View?, position: Int, data: Any? = null)
}
