package com.cylevik.sort.utils

/**
 * Layout lookup that returns the same layout id for every item and position.
 */
internal class PrintTagLayoutInterface(
  private val layout: Int,
) : (Any, Int) -> Int {
  override fun invoke(
    type: Any,
    position: Int,
  ): Int = layout
}
