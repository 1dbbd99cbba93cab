/*
 * Holds one Gson instance for the app to reuse.
 */
package com.dranerio.common.utils

import com.google.gson.Gson

object ZKGsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getGsonInstance(): Gson = gson
}
