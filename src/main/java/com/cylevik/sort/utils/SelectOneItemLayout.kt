/*
 * Layout selector that returns the same layout resource for every model and every position.
 */
package com.cylevik.sort.utils

class SelectOneItemLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
