/*
 * Builds one GradientDrawable from the view's XML attributes and installs it as the view's
 * background.
 */
package com.dranerio.common.widget.roundview.helper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.dranerio.common.R

/**
 * 读取 corner_radius、background_normal、border_width_normal、border_color_normal，
 * 给控件设一个圆角背景；四项都没写时不动控件原有背景。
 */
open class RBaseHelper<T : View>(context: Context, val view: T, attrs: AttributeSet?) {

    val background = GradientDrawable()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView)
        // indexCount counts only the RBaseView attributes present in XML, so any one of them
        // installs the drawable; absent ones default to zero, giving a transparent fill and no
        // border.
        if (a.indexCount > 0) {
            background.cornerRadius = a.getDimension(R.styleable.RBaseView_corner_radius, 0f)
            background.setColor(a.getColor(R.styleable.RBaseView_background_normal, 0))
            background.setStroke(
                a.getDimensionPixelSize(R.styleable.RBaseView_border_width_normal, 0),
                a.getColor(R.styleable.RBaseView_border_color_normal, 0)
            )
            view.background = background
        }
        a.recycle()
    }
}
