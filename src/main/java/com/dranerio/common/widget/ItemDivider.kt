/*
 * RecyclerView decoration that reserves a gap after every item except the last and fills that gap
 * with a solid bar. getItemOffsets and onDraw use the same last-item test, so the space and the
 * painted bar stay in step.
 */
package com.dranerio.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：每两项之间一条 size 像素的线，两端各留 marginStart / marginEnd 像素。
 * orientation 为 LinearLayoutManager.VERTICAL 时是横线，HORIZONTAL 时是竖线。
 */
class ItemDivider(
    context: Context,
    private val orientation: Int,
    private val size: Int,
    @ColorRes color: Int,
    private val marginStart: Int = 0,
    private val marginEnd: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Resolves the color resource once, at construction.
     */
    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter, itemCount is 0, so -1 counts as last, and that is also the value an
        // unpositioned child reports.
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        if (last) return
        // A vertical list adds the gap below the item, and a horizontal list adds it to the right.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        // Only attached children are drawn, so off-screen items cost nothing.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == itemCount - 1) continue
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For a child with bottom 120 and size 2, the bar covers y values 120 to 122.
                val top = child.bottom.toFloat()
                // The ends are inset by padding plus margin: width 1080, no padding and margins of
                // 16 give x values 16 to 1064.
                c.drawRect((parent.paddingLeft + marginStart).toFloat(), top,
                    (parent.width - parent.paddingRight - marginEnd).toFloat(), top + size, paint)
            } else {
                // Starts at the child's right edge, which is where getItemOffsets reserved the
                // space.
                val left = child.right.toFloat()
                c.drawRect(left, (parent.paddingTop + marginStart).toFloat(),
                    left + size, (parent.height - parent.paddingBottom - marginEnd).toFloat(), paint)
            }
        }
    }
}
