/*
 * Declares one callback that passes a weight value as a string.
 */
package com.cylevik.sort.utils

interface InterfaceUtils {
    fun setWeight(weight: String)
}
