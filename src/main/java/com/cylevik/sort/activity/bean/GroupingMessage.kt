/*
 * Pairs an optional status flag with optional tip text; both default to null.
 */
package com.cylevik.sort.activity.bean

data class GroupingMessage(
    val states: Boolean? = null,
    val tips: String? = null,
)
