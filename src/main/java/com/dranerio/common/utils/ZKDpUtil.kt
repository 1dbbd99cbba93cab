/*
 * Converts dp to pixels with TypedValue, either from the system display metrics or from a given
 * context.
 */
package com.dranerio.common.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object ZKDpUtil {
    @JvmStatic
    fun dp2px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dp2px(dp: Int): Float = dp2px(dp.toFloat())
}

object ZKScreenUtils {
    /**
     * Truncates toward zero: at density 2.75, 1 dp gives 2.75 and then 2.
     */
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}

fun getPx(dp: Float): Float = ZKDpUtil.dp2px(dp)
