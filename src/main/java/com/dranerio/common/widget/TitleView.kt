/*
 * Builds a horizontal title bar in code from four children added in a fixed order: a back icon,
 * the title, an optional right-hand text and an optional icon. The bar is centred vertically on a
 * white background. Callers set text and click handlers through the setters. The right text and
 * the icon start hidden and appear only after setRightText, setRightIcon or showMoreButton(true)
 * is called.
 */
package com.dranerio.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 标题栏：返回、标题、右侧文字或图标、更多。
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val backView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_revert)
        contentDescription = "返回"
    }
    private val titleText = TextView(context).apply {
        textSize = 18f
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
    }
    private val rightText = TextView(context).apply { visibility = View.GONE }
    private val moreView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_more)
        visibility = View.GONE
    }

    val color: Int = Color.WHITE

    var title: CharSequence
        get() = titleText.text
        set(value) {
            titleText.text = value
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(color)
        addView(backView)
        // Zero width with weight 1 lets the title fill whatever width the other three children
        // leave, so its centred text sits between them.
        addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightText)
        addView(moreView)
    }

    fun setTitle(text: String): TitleView {
        title = text
        return this
    }

    fun setOnBackClickListener(listener: () -> Unit) = backView.setOnClickListener { listener() }

    fun setOnRightTextClickListener(listener: () -> Unit) = rightText.setOnClickListener { listener() }

    fun setOnMoreClickListener(listener: () -> Unit) = moreView.setOnClickListener { listener() }

    fun setRightText(text: String) {
        rightText.text = text
        rightText.visibility = View.VISIBLE
    }

    fun setRightTextEnabled(enabled: Boolean) {
        rightText.isEnabled = enabled
    }

    fun hideBackButton() {
        backView.visibility = View.GONE
    }

    /**
     * Reuses the more button's view, so the icon replaces the more glyph and answers to the
     * listener set by setOnMoreClickListener.
     */
    fun setRightIcon(res: Int) {
        moreView.setImageResource(res)
        moreView.visibility = View.VISIBLE
    }

    fun showMoreButton(show: Boolean) {
        moreView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
