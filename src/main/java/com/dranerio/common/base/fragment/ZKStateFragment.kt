/*
 * Fragment base that shows loading, empty, error and content states through a state-layout helper
 * built during initData. Each show method forwards to the helper and returns null while the helper
 * is not yet created, so calls before initData do nothing. Subclasses can override
 * initLoadingHelper to set up the helper differently.
 */
package com.dranerio.common.base.fragment

import com.drake.statelayout.StateLayout
import com.dranerio.common.base.ZKStateControl
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.databinding.CommonFragmentBaseListBinding
import com.dranerio.common.widget.statusview.ZKStateLayoutHelper

abstract class ZKStateFragment<T, V : ZKBaseViewModel<*>> : ZKBaseFragment<CommonFragmentBaseListBinding, V>(), ZKStateControl {

    private var statusViewHelper: ZKStateLayoutHelper? = null

    override fun initData() {
        super.initData()
        initLoadingHelper()
    }

    open fun initLoadingHelper() {
        statusViewHelper = ZKStateLayoutHelper(this)
    }

    override fun showContent(tag: Any?): Unit? {
        return statusViewHelper?.showContent(tag)
    }

    override fun showError(clickRes: Int?, tag: Any?): Unit? {
        return statusViewHelper?.showError(clickRes, tag)
    }

    override fun showLoading(textId: Int?, msg: String?): Unit? {
        return statusViewHelper?.showLoading(textId, msg)
    }

    override fun showEmpty(textId: Int?, msg: String?): Unit? {
        return statusViewHelper?.showEmpty(textId, msg)
    }

    /**
     * Passes the StateLayout configuration block to the helper, and does nothing if the helper has
     * not been created yet.
     */
    open fun stateConfig(config: (StateLayout.() -> Unit)) {
        statusViewHelper?.stateConfig(config)
    }
}
