/*
 * Lets a rounded-corner view hand its helper object to callers.
 */
package com.dranerio.common.widget.roundview

/**
 * 圆角控件对外给出自己的帮助类
 */
interface RHelper<T> {
    val helper: T
}
