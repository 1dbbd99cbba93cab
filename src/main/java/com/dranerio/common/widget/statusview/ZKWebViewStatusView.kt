/*
 * A centred text view serves as a web page's status screen: it starts hidden, show and hide toggle
 * it, and its whole area acts as the reload button.
 */
package com.dranerio.common.widget.statusview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 网页状态页：statusType 3 为加载失败，点击整页重新加载。创建后先隐藏，show 时才显示。
 */
class ZKWebViewStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun setStatusType(statusType: Int) {
        // Any type other than 3 clears the text.
        text = if (statusType == 3) "加载失败，点击重新加载" else ""
    }

    fun setReLoadClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
