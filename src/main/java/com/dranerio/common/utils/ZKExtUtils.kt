/*
 * Extension helpers for views, dp conversion and resource lookup, plus a press-feedback and
 * click-throttling scheme. singleClick records a per-view delay in a view tag and installs the
 * shared dimming listeners. Its click listener then asks clickAble, which compares the current
 * time with another tag holding the last accepted click. Colors and drawables resolve against the
 * ZKBaseApplication instance, an adapter's context or a fragment's context.
 */
package com.dranerio.common.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dranerio.common.R
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * Dims the view to half opacity while it holds focus and restores it when focus leaves.
 */
val buttonOnFocusChangeListener = View.OnFocusChangeListener { view, b ->
    if (b) view.alpha = .5f else view.alpha = 1f
}

/**
 * Returns false so the touch is not consumed and the click listener still fires; moves and other
 * actions leave alpha unchanged.
 */
val buttonOnTouchListener = View.OnTouchListener { view, motionEvent: MotionEvent ->
    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
        view.alpha = 0.5f
    } else if (motionEvent.action == MotionEvent.ACTION_UP) {
        view.alpha = 1f
    } else if (motionEvent.action == MotionEvent.ACTION_CANCEL) {
        view.alpha = 1f
    }
    false
}

/**
 * Uses system display metrics, not the app's resources; for example, 10f at density 2.0 gives 20f.
 */
val Float.dp: Float
    get() {
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this, Resources.getSystem().displayMetrics
        ))
    }

/**
 * The result is truncated, so 3 at density 1.5 gives 4.5 and then 4.
 */
val Int.dp: Int
    get() {
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), Resources.getSystem().displayMetrics
        )).toInt()
    }

val Float.px: Float
    get() {
        // Zero returns directly without calling ZKDpUtil.dp2px.
        return if (this == 0f)
            0f
        else
            ZKDpUtil.dp2px(this)
    }

val Int.px: Float
    get() {
        // Int input but Float result; zero returns without calling ZKDpUtil.
        return if (this == 0)
            0f
        else
            ZKDpUtil.dp2px(this)
    }

fun Int.asColor(): Int = ContextCompat.getColor(ZKBaseApplication.getInstance(), this)

fun Int.asDrawable() = ContextCompat.getDrawable(ZKBaseApplication.getInstance(), this)

/**
 * 设置圆角背景
 */
fun View.setRoundRectBg(color: Int = Color.RED, cornerRadius: Int = 15.dp) {
    //圆角背景
    val drawable = GradientDrawable()
    drawable.setColor(color)
    // The radius is in pixels; the default 15.dp is converted with system metrics on each call.
    drawable.cornerRadius = cornerRadius.toFloat()
    drawable.shape = GradientDrawable.RECTANGLE
    //设置背景
    background = drawable

}

/**
 * Both INVISIBLE and GONE read as false.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    // False maps to GONE, so the view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Stored as a view tag, so each view keeps its own time; with no tag it reads 0, so the first
 * click passes.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
    set(value) {
        setTag(R.id.triggerLastTimeKey, value)
    }

/**
 * Missing tag reads -1, so on a view never passed to singleClick clickAble passes whenever the
 * elapsed time is not negative.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
    set(value) {
        setTag(R.id.triggerDelayKey, value)
    }

fun View.clickAble(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    // With delay 1000 and a click accepted at 5000, a click at 5600 fails and one at 6000 passes;
    // rejected clicks do not move the timestamp.
    if (currentClickTime - triggerLastTime >= triggerDelay) {
        triggerLastTime = currentClickTime
        return true
    }
    return false
}

fun <T : View> T.singleClick(delay: Long = 1000, block: (T) -> Unit) {
    // Must be stored before any click so clickAble reads the right delay.
    triggerDelay = delay
    // This overwrites any touch or focus listener set earlier on the view.
    setButtonFocusChanged()
    setOnClickListener {
        if (clickAble()) {
            block(this)
        }
    }
}

fun <T : View> T.setButtonFocusChanged() {
    // Replaces the view's existing touch listener rather than adding to it.
    setOnTouchListener(buttonOnTouchListener)
    onFocusChangeListener = buttonOnFocusChangeListener
}

/**
 * Returns a transparent ColorDrawable when the lookup yields null, so callers always get a
 * non-null Drawable.
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.getDrawable(@DrawableRes id: Int) =
    AppCompatResources.getDrawable(context, id) ?: ColorDrawable(Color.TRANSPARENT)

fun Fragment.getDrawable(@DrawableRes id: Int) =
    AppCompatResources.getDrawable(
        requireContext(),
        id
    ) ?: ColorDrawable(Color.TRANSPARENT)
