/*
 * Declares a read-only activePosition integer for implementers to provide.
 */
package com.dranerio.common.widget

interface TimeLine {
    val activePosition: Int
}
