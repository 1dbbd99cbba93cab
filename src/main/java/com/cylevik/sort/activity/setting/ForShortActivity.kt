/*
 * Shows a firm list in a two-column grid and lets the user edit each firm's short name. The list
 * loads on auto refresh from SortApi and is added to the grid in one call. An edit goes through a
 * dialog to the view model. The edited row's position and new name are kept in index and
 * shortName, and the success observer in initViewObservable writes them into that row.
 */
package com.cylevik.sort.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.cylevik.sort.BR
import com.cylevik.sort.R
import com.cylevik.sort.activity.api.SortApi
import com.cylevik.sort.activity.bean.FirmBean
import com.cylevik.sort.databinding.ActivityForShortBinding
import com.cylevik.sort.utils.DialogUtils
import com.cylevik.sort.viewmodel.SortModel
import com.dranerio.common.base.activity.ZKBaseTitleActivity
import com.dranerio.common.ext.doOnRefresh
import com.dranerio.common.ext.observeState
import com.dranerio.common.http.getApi
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.widget.TitleView
import com.dranerio.common.widget.brv.ZKBrv

class ForShortActivity : ZKBaseTitleActivity<ActivityForShortBinding, SortModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_for_short
    }

    override fun customTitleView(titleView: TitleView) {
        titleView.setTitle("企业列表")
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // autoRefresh runs the doOnRefresh request set up below, so the list loads when the screen
        // opens without a pull gesture.
        findViewById<ZKBrv>(R.id.recyclerView).page.autoRefresh()
        // The whole list comes from a single request, so there is no further page to load.
        findViewById<ZKBrv>(R.id.recyclerView).page.setEnableLoadMore(false)

        findViewById<ZKBrv>(R.id.recyclerView).grid(2) {
            setup {
                addType<FirmBean>(R.layout.item_firm)
                onBind {
                    val model = getModel<FirmBean>()
                    findView<TextView>(R.id.tvNane).text = model.purchasingInstName
                    findView<TextView>(R.id.tvRate).text = "简称：" + model.buyerPurchasinginstShortName
                }
                onClick(R.id.tvModify) {
                    // This holds the row's current name until the dialog callback replaces it with
                    // the entered name.
                    shortName = getModel<FirmBean>().buyerPurchasinginstShortName
                    DialogUtils.modifyFirm(mActivity) { newName ->
                        // Remember the edited row so the list can be refreshed once the save succeeds
                        index = modelPosition
                        // A copy carries the new name, so the bound model and the row change only
                        // when the save succeeds.
                        shortName = newName
                        viewModel?.sortingBuyerShortNameEdit(getModel<FirmBean>().copy(buyerPurchasinginstShortName = newName))
                    }
                }
            }
        }.doOnRefresh(
            {
                getApi(SortApi::class.java).sortingBuyerItemList()
            }) {
            onSuccess { data ->
                findViewById<ZKBrv>(R.id.recyclerView).addData(data)
            }
        }
    }

    /**
     * Stays -1 until a dialog callback records the edited row's position; the success observer
     * reads it as an adapter position.
     */
    var index = -1
    var shortName: String? = ""

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let { model ->
            observeState(model.any) {
                // The bound model is changed in place, then notifyItemChanged(index) rebinds only
                // that cell so its "简称" text shows the new name.
                onSuccess {
                    val data = findViewById<ZKBrv>(R.id.recyclerView).rv.bindingAdapter
                        .getModel<FirmBean>(index)
                    data.buyerPurchasinginstShortName = shortName
                    findViewById<ZKBrv>(R.id.recyclerView).rv.bindingAdapter
                        .notifyItemChanged(index)
                }
                // On failure the row keeps its old name and the state's error message is shown as
                // a toast.
                onFailed {
                    ZKToastUtils.showShort(it.errorMsg)
                }
            }
        }
    }

    companion object {
        /**
         * The screen needs only a Context to open and passes no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ForShortActivity::class.java))
        }
    }
}
