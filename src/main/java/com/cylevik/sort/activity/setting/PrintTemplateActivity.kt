/*
 * Opens the print template screen. start() launches it without extras, and onInit only calls the
 * base class, so everything on the screen comes from the activity_print layout and its viewModel
 * binding.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.databinding.ActivityPrintBinding
import com.cylevik.sort.viewmodel.SortModel

class PrintTemplateActivity : BaseLandscapeActivity<ActivityPrintBinding, SortModel>() {
    override fun getLayoutId(): Int = R.layout.activity_print

    override fun initVariableId(): Int = BR.viewModel

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrintTemplateActivity::class.java))
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
    }

}
