/*
 * Flips the light-status-bar bit in the decor view's systemUiVisibility.
 */
package com.dranerio.common.utils

import android.app.Activity
import android.view.View

/**
 * 状态栏文字颜色：深色模式为浅色文字，浅色模式为深色文字。
 */
object ZKStatusBarUtil {

    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        // Clears only this flag, keeping every other visibility bit as it was.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        // Sets the bit, so the status bar uses dark text.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
