/*
 * Groups three nullable strings as one data-class value, with generated equality and copy.
 */
package com.cylevik.sort.activity.bean

data class WeightBean(
    var productId3:String?,
    var productTitle3:String?,
    var sortingReduce:String?
)
