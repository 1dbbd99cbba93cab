/*
 * Sets app-wide UI defaults at module start: every SmartRefreshLayout gets the app's refresh
 * header and load-more footer, and StateLayout gets shared empty, error and loading layouts. It
 * then builds an IntentFilter for package install, removal and replacement events.
 */
package com.cylevik.sort

import android.content.Intent
import android.content.IntentFilter
import com.drake.statelayout.StateConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.widget.brv.ZKLoadMoreFooterView
import com.dranerio.common.widget.brv.ZKRefreshHeaderView

class HomeAppLocation : ZKBaseApplication() {

    override fun initModuleApp() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ZKRefreshHeaderView(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ZKLoadMoreFooterView(context)
        }
        StateConfig.apply {
            emptyLayout = R.layout.layout_empty
            errorLayout = R.layout.layout_error
            loadingLayout = R.layout.layout_loading
            setRetryIds(R.id.ll_reload)
            onLoading { }
        }
        registerPackageReceiver()
    }

    override fun initModuleAppData() {
    }


    private fun registerPackageReceiver() {
        // 应用安装、卸载、替换事件的过滤器
        val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry a package: URI, and a filter with no data scheme matches
            // only intents without data, so this scheme is required for any match.
            addDataScheme("package")
        }
    }




}
