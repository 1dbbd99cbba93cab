/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates a layout holding a Lottie view and
 * drives the animation from refresh state changes. The animation starts when the state becomes
 * ReleaseToRefresh. On RefreshFinish it is cancelled after the same 500 ms that onFinish returns,
 * so it keeps playing while the header is still being shown as finished.
 */
package com.dranerio.common.widget.brv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.dranerio.common.R

class ZKRefreshHeaderView : SimpleComponent, RefreshHeader {
    /**
     * Used as both the onFinish return value and the cancel delay, so changing it keeps the two in
     * step.
     */
    private val delay = 500
    private lateinit var lottieAnimationView: LottieAnimationView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.module_recycler_header_view, this)
        // The inflated layout must contain a LottieAnimationView with the id loading, since every
        // later state change uses it.
        lottieAnimationView = findViewById(R.id.loading)
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        super.onFinish(layout, success)
        // The returned milliseconds tell the refresh layout how long to hold the finished header
        // before closing it.
        return delay
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.ReleaseToRefresh -> lottieAnimationView.playAnimation()
            // Posting the cancel lets the animation run through the finish period instead of
            // freezing as soon as refreshing ends.
            RefreshState.RefreshFinish -> lottieAnimationView.postDelayed({ lottieAnimationView.cancelAnimation() }, delay.toLong())
            else -> {
            }
        }

    }
}
