/*
 * Pairs a nullable boolean state with a nullable tips message.
 */
package com.cylevik.sort.activity.bean

data class ResultBean(
    var states: Boolean?,
    var tips: String?
)
