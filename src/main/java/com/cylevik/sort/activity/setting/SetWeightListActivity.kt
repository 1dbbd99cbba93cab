/*
 * Shows a two-column grid of WeightBean entries that come from the busiSortingProductConfigList
 * request. onInit asks the recycler view to auto-refresh and turns off load-more. It then binds
 * each WeightBean to item_weight. Last, it registers the refresh request, and the request's
 * successful result is handed back to the same recycler view through addData.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.drake.brv.utils.setup
import com.cylevik.sort.R
import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.WeightBean
import com.cylevik.sort.databinding.ActivitySetWeightListBinding
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.base.activity.ZKBaseTitleActivity
import com.dranerio.common.ext.doOnRefresh
import com.dranerio.common.http.getApi
import com.dranerio.common.widget.TitleView
import com.dranerio.common.widget.brv.ZKBrv

class SetWeightListActivity : ZKBaseTitleActivity<ActivitySetWeightListBinding, SortModel>() {
    companion object {

        /**
         * Starts the screen with a plain intent and no extras, so what it shows depends only on
         * the API response.
         */
        fun start(context: Context) {
            val starter = Intent(context, SetWeightListActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_set_weight_list
    override fun customTitleView(titleView: TitleView) {
        titleView.title = "已设置列表"
    }
    override fun initVariableId(): Int = com.cylevik.sort.BR.viewModel
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        //自动刷新
        findViewById<ZKBrv>(R.id.recyclerView).page.autoRefresh()
        //loadMore 是否支持加载更多
        findViewById<ZKBrv>(R.id.recyclerView).page.setEnableLoadMore(false)
        // grid(2) lays items out in two columns. Only WeightBean is registered as a type, and each
        // one shows productTitle3 and its sortingReduce value after a label.
        val brv = findViewById<ZKBrv>(R.id.recyclerView).grid(2) {
            setup {
                addType<WeightBean>(R.layout.item_weight)
                onBind {
                    var data = getModel<WeightBean>()
                    findView<TextView>(R.id.tvName).text = data.productTitle3
                    findView<TextView>(R.id.tvRate).text = "减重比例：${data.sortingReduce}"
                }
            }
        }
        // The first lambda is the request run on each refresh. onSuccess receives that request's
        // result and passes it to addData on the recycler view.
        brv.doOnRefresh({
            getApi<SortApi>(SortApi::class.java).busiSortingProductConfigList()
        }) {
            onSuccess {
                findViewById<ZKBrv>(R.id.recyclerView).addData(it)
            }
        }
    }
}
