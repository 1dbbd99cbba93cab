/*
 * Splash screen that waits briefly, then opens the main screen or the login screen depending on
 * whether a saved token exists, and finishes itself.
 */
package com.cylevik.sort.activity

import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.databinding.ActivitySplashBinding
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.base.viewmodel.ZKDoNothingViewModel
import com.dranerio.common.utils.ZKMmkvUtils

class ZKSplashActivity :
    ZKBaseActivity<ActivitySplashBinding, ZKDoNothingViewModel>() {
    /**
     * isSplashInit lives in the companion, so it lasts for the whole process: only the first
     * splash waits 2000 ms, and later ones wait 10 ms.
     */
    companion object {
        // 是否首次显示启动页
        var isSplashInit = true
    }


    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        super.initData()
        setupWindowAnimations()
        // 延迟后根据登录状态跳转
        window.decorView.postDelayed({
            // An empty stored token means no login, so navigation goes to /main/login instead.
            if (ZKMmkvUtils.getString("token").isNotEmpty()) {
                ARouter.getInstance().build("/main/main").navigation()
            } else {
                ARouter.getInstance().build("/main/login").navigation()
            }
            // Cleared before finish() so any later launch of this activity in the same process
            // skips the long delay.
            isSplashInit = false
            finish()
        }, if (isSplashInit) 2000L else 10L)
    }

    /**
     * 动画效果：
     * Slide：指进入和退出时都是基于侧边的切换效果
     * Explode：指进入和退出时都是从中间爆炸的切换效果，跟Slide类似，也可以是基于上下左右
     * Recolor：指通过颜色渐变来进行切换
     * Fade：通过改变window的透明度来进行切换
     * ChangeBounds：通过改变目标View的位置和尺寸来进行切换和切换之间的过渡
     * ChangeTransform: 通过改变目标view的缩放或者旋转进行切换
     * ChangeImageTransform: 通过改变图片的大小或缩放进行方式进行切换
     * ChangeClipBounds: 对目标view进行剪切操作，比如放大或缩小显示区域，放大效果就是当前的view逐渐明显，然后放大显示
     * */
    private fun setupWindowAnimations() {
        val slide =
            TransitionInflater.from(this).inflateTransition(R.transition.activity_slide)
        // The cast throws ClassCastException if activity_slide is changed to a transition other
        // than Slide.
        window.exitTransition = slide as Slide
    }

}
