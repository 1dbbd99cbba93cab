/*
 * A ConstraintLayout that builds an RBaseHelper from its own context and XML attributes and
 * exposes it through the RHelper interface.
 */
package com.dranerio.common.widget.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranerio.common.widget.roundview.helper.RBaseHelper

class RConstraintLayout : ConstraintLayout, RHelper<RBaseHelper<*>> {

    override val helper: RBaseHelper<*>

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor chains here, so the helper is assigned exactly once, after super has set
     * up the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 初始化帮助类
        helper = RBaseHelper(context, this, attrs)
    }

}
