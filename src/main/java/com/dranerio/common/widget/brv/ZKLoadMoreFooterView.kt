/*
 * Supplies a SmartRefreshLayout load-more footer that shows a Lottie loading animation inflated
 * from its own layout. The refresh layout drives it through setNoMoreData, onStateChanged and
 * onFinish. The animation plays while loading and stops 500 ms after loading finishes. Once no
 * more data is flagged, the animation is hidden and state changes are ignored.
 */
package com.dranerio.common.widget.brv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.dranerio.common.R
import com.dranerio.common.utils.setVisible

class ZKLoadMoreFooterView : SimpleComponent, RefreshFooter {

    private var noMoreData = false

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        super.onFinish(layout, success)
        // The returned value is how many milliseconds the footer stays before it retracts, and it
        // matches the delayed stop in onStateChanged.
        return delay
    }

    private val delay = 500;
    private lateinit var lottieAnimationView: LottieAnimationView

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        // The view is hidden while no more data is flagged and becomes visible again when the flag
        // is cleared.
        lottieAnimationView.setVisible(!noMoreData)
        return super.setNoMoreData(noMoreData)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Every constructor ends here, so lottieAnimationView is always set before any callback
        // can reach it.
        LayoutInflater.from(context).inflate(R.layout.module_recycler_footer_view, this)
        lottieAnimationView = findViewById(R.id.loading)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState,
        newState: RefreshState
    ) {
        // Once no more data is flagged, no state change starts or stops the hidden animation.
        if (noMoreData) return
        when (newState) {
            RefreshState.Loading, RefreshState.PullUpToLoad -> {
                lottieAnimationView.playAnimation()
            }
            RefreshState.LoadFinish -> {
                // Stopping after delay lets the animation keep running for the same 500 ms that
                // onFinish holds the footer open.
                lottieAnimationView.postDelayed({
                    lottieAnimationView.cancelAnimation()
                }, delay.toLong())
            }
            else -> {
            }
        }
    }
}
