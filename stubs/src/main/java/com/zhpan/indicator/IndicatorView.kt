// Stand-in for the zhpan IndicatorView (io.github.zhpanvip:viewpagerindicator, not served): a row of
// dots, one per page of a ViewPager, the current page's dot in the checked colour.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = 0
    private var checkedColor = 0
    private var sliderWidth = 0f
    private var sliderHeight = 0f
    private var pageCount = 0
    private var currentPosition = 0

    fun setSliderColor(normalColor: Int, checkedColor: Int) = apply {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
    }

    fun setSliderWidth(width: Float) = apply { sliderWidth = width }

    fun setSliderHeight(height: Float) = apply { sliderHeight = height }

    /** Only the plain mode (0, the dot jumps to the new page) is drawn here. */
    fun setSlideMode(mode: Int) = this

    /** Only the circle style (0) is drawn here. */
    fun setIndicatorStyle(style: Int) = this

    fun setCurrentPosition(position: Int) = apply {
        currentPosition = position
        invalidate()
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        pageCount = viewPager.adapter?.count ?: 0
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setCurrentPosition(position)
            }
        })
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Dots are sliderWidth wide with one dot's width between them.
        setMeasuredDimension((sliderWidth * (2 * pageCount - 1).coerceAtLeast(0)).toInt(), sliderHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(sliderWidth, sliderHeight) / 2
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPosition) checkedColor else normalColor
            canvas.drawCircle(sliderWidth * 2 * i + sliderWidth / 2, sliderHeight / 2, radius, paint)
        }
    }
}
