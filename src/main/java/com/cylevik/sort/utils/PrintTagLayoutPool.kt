package com.cylevik.sort.utils

/**
 * Layout lookup that ignores item and index and always returns layout.
 */
internal class PrintTagLayoutPool(
  private val layout: Int,
) : (Any, Int) -> Int {
  override fun invoke(item: Any, index: Int): Int {
    return layout
  }
}
