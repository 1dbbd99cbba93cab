/*
 * A Lottie view that logs each animation start, end, cancel and repeat through ZKLog. It can
 * switch between two raw animations, each with its own height, and then play. setLoadingType edits
 * the existing layoutParams, so the view needs layout params before it is called, for example
 * after it is inflated or added to a parent.
 */
package com.dranerio.common.widget.statusview

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.dranerio.common.R
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.core.log.ZKLog

class ZKWebViewLoadingView : LottieAnimationView {

    /**
     * The listener is attached in init, so it is registered whichever constructor creates the
     * view.
     */
    init {
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationEnd")
            }

            override fun onAnimationCancel(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationCancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                ZKLog.d("ZKLoadingView-onAnimationRepeat")
            }
        })
    }
    /**
     * Type 1 sets a 100dp height with R.raw.jiazai, and type 2 sets 35dp with R.raw.xiala. Any
     * other value keeps the current height and animation but still calls playAnimation.
     */
    fun setLoadingType(loadType:Int){
        when(loadType){
            1->{
                this.layoutParams.height= ZKScreenUtils.dp2px(
                    this.context,
                    100f
                )
                this.setAnimation(R.raw.jiazai)

            }
            2->{
                this.layoutParams.height= ZKScreenUtils.dp2px(
                    this.context,
                    35f
                )
                this.setAnimation(R.raw.xiala)

            }
        }
        this.playAnimation()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
