/*
 * Groups SortedItemBean entries into two nullable lists, items_weight and items_piece.
 */
package com.cylevik.sort.activity.bean

data class SortedBean(
    var items_weight: List<SortedItemBean>?,
    var items_piece: List<SortedItemBean>?,
)
