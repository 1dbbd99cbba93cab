/*
 * Shows and edits the weight-reduction ratio of one product. start() passes the product id and
 * title as extras; onInit reads them, asks the view model for the current ratio and wires the
 * submit button to send an edited one. Both requests report through the same observed state,
 * model.any, so typeStr tells the success handler which request answered: 0 for the initial load,
 * 1 after a submit.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.base.BaseLandscapeActivity
import com.cylevik.sort.databinding.ActivityLoseweightBinding
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import kotlinx.android.synthetic.main.activity_loseweight.*

class LoseWeightActivity : BaseLandscapeActivity<ActivityLoseweightBinding, SortModel>() {
    override fun getLayoutId(): Int = R.layout.activity_loseweight

    override fun initVariableId(): Int = BR.viewModel

    companion object {
        fun start(context: Context, productId3: String?, productTitle: String?) {
            val intent = Intent(context, LoseWeightActivity::class.java)
            intent.putExtra("productId3", productId3)
            intent.putExtra("productTitle", productTitle)
            context.startActivity(intent)
        }
    }

    var productId3: String = "";
    var typeStr: Int = 0;//1修改
    var productTitle: String = "";
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // A missing extra comes back as null, and toString() on null yields the text "null", so
        // both fields are always non-null strings.
        productId3 = intent.getStringExtra("productId3").toString()
        productTitle = intent.getStringExtra("productTitle").toString()
        tvWeightType.text = productTitle
        //修改
        tvSubmit.singleClick {
            // An empty field stops here with a toast, and no edit request is sent.
            if (etWeight.text.isNullOrEmpty()) {
                ZKToastUtils.showShort("请填写减重比例")
                return@singleClick
            }
            // This is set before the edit call so the shared success handler adds the confirmation
            // toast; it is never reset to 0 afterwards.
            typeStr = 1
            viewModel?.sortingConfigSortingReduceEdit(etWeight.text.toString(), productId3)
        }
        //获取减重比例
        viewModel?.sortingConfigSortingReduceInfo(productId3)
    }

    /**注册LiveData*/
    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let { model ->
            observeState(model.any) {
                onSuccess {
                    // Both branches write the same label with the returned value; they differ only
                    // in the "设置成功" toast.
                    if (typeStr == 0) {
                        //显示数据
                        tvCurWeight.text = "当前减重比例：${it}"
                    } else {
                        tvCurWeight.text = "当前减重比例：${it}"
                        ZKToastUtils.showShort("设置成功")
                    }
                }
            }
        }
    }
}
