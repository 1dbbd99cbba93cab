// Stand-in for BRV's DefaultDecoration (com.github.liangjingkanji:BRV, not served): the spacing that
// RecyclerView.divider { } puts between items.
package com.drake.brv

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val rv: RecyclerView) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1

    /** The divider width in pixels, or in dp when [dp] is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(),
            rv.resources.displayMetrics).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == state.itemCount - 1
        when (orientation) {
            DividerOrientation.HORIZONTAL -> if (!last) outRect.bottom = size
            DividerOrientation.VERTICAL -> if (!last) outRect.right = size
            DividerOrientation.GRID -> {
                // Equal gaps between columns and between rows, none on the outer edges.
                val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = position % span
                outRect.left = column * size / span
                outRect.right = size - (column + 1) * size / span
                if (position >= span) outRect.top = size
            }
        }
    }
}
