/*
 * Preview screen for external images that swaps in its own layout, hides the title and adds a dot
 * indicator tied to the preview pager.
 */
package com.luck.picture

import android.view.View
import android.widget.TextView
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.R
import com.luck.picture.lib.widget.PreviewViewPager
import com.zhpan.indicator.IndicatorView

/**
 * PictureExternalPreviewActivity
 * <p>
 * 外部图片预览
 */
class ZKPictureExternalPreviewActivity : PictureExternalPreviewActivity() {


    override fun getResourceId(): Int {
        return R.layout.zk_picture_activity_external_preview
    }

    override fun initWidgets() {
        super.initWidgets()
        tvTitle.visibility = View.GONE
        // The indicator starts at the page the caller passed as position, or at the first page
        // when the extra is missing.
        val position = intent.getIntExtra("position", 0)
        findViewById<IndicatorView>(R.id.indicatorView).apply {
            setSliderColor(resources.getColor(R.color.color_dot_unselect), resources.getColor(R.color.color_dot_select))
            setSliderWidth(resources.getDimension(R.dimen.dotSize))
            setSliderHeight(resources.getDimension(R.dimen.dotSize))
            setSlideMode(0).setCurrentPosition(position)
            setIndicatorStyle(0)
            // Binding to the pager makes the selected dot follow page swipes.
            setupWithViewPager(viewPager)
        }
    }

    // The base class keeps these two views private; they are looked up by the ids it uses.
    private val tvTitle: TextView get() = findViewById(R.id.picture_title)
    private val viewPager: PreviewViewPager get() = findViewById(R.id.preview_pager)
}
