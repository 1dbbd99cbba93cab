/*
 * A landscape settings hub that holds no state of its own. In onInit it wires five text views to
 * start other screens: WeightListActivity, PrintTemplateActivity, ForShortActivity,
 * WeightSettingActivity and WeighingAssistantActivity. Every handler goes through singleClick and
 * passes mActivity as the launching context.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.activity.weighingAssistant.WeighingAssistantActivity
import com.cylevik.sort.databinding.ActivitySettingBinding
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.utils.singleClick

class SettingActivity : BaseLandscapeActivity<ActivitySettingBinding, SortModel>() {

    companion object {

        /**
         * Starts the hub with a plain intent and no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, SettingActivity::class.java)
            context.startActivity(starter)
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initVariableId(): Int = com.cylevik.sort.BR.viewModel
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // The five click bindings do not depend on each other. Each one only calls the target
        // screen's start method, so they can be reordered or removed one at a time.
        findViewById<TextView>(R.id.tvLoseWeight).singleClick {
            WeightListActivity.start(mActivity)
        }
        findViewById<TextView>(R.id.tvTemplate).singleClick {
            PrintTemplateActivity.start(mActivity)
        }
        findViewById<TextView>(R.id.tvJc).singleClick {
            ForShortActivity.start(mActivity)
        }
        findViewById<TextView>(R.id.tvUnit).singleClick {
            WeightSettingActivity.start(mActivity)
        }
        findViewById<TextView>(R.id.tvFrame).singleClick {
            WeighingAssistantActivity.start(mActivity)
        }
    }
}
