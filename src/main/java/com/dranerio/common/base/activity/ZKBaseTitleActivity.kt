/*
 * Base class for screens with a shared title bar. The parent binding always uses the common title
 * layout, and each subclass's own layout from getLayoutId is inflated into its view_content
 * container and bound to the view model. The final onCreate fixes the order: page inflation, title
 * bar callbacks, state-layout helper, customTitleView, status bar colour, view-model binding, and
 * then onInit. The ZKStateControl methods delegate to a helper wrapped around the content
 * container.
 */
package com.dranerio.common.base.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.drake.statelayout.StateLayout
import com.dranerio.common.R
import com.dranerio.common.base.ZKStateControl
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.databinding.CommonActivityBaseTitleBinding
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.widget.TitleView
import com.dranerio.common.widget.statusview.ZKStateLayoutHelper

abstract class ZKBaseTitleActivity<V : ViewDataBinding, VM : ZKBaseViewModel<*>> :
    ZKBaseActivity<CommonActivityBaseTitleBinding, VM>(), ZKStateControl {

    private var statusViewHelper: ZKStateLayoutHelper? = null

    // 标题栏
    lateinit var titleBar: TitleView

    /**
     * Because this is final, subclasses cannot replace the shell layout and must supply their page
     * layout through getLayoutId.
     */
    final override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.common_activity_base_title
    }

    /**
     * This is assigned in onCreate, so it can be used from onInit onward but not earlier.
     */
    protected lateinit var pageBinding: V

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With attachToParent set to true, the page's root view is added as a child of the content
        // container rather than replacing it.
        pageBinding = DataBindingUtil.inflate(
            layoutInflater,
            getLayoutId(),
            binding.viewContent,
            true
        )
        titleBar = binding.titleView
        titleBar.apply {
            // By default the back button finishes the activity through onBackClick.
            setOnBackClickListener {
                onBackClick()
            }
            setOnRightTextClickListener {
                onRightTextClick()
            }
            setOnMoreClickListener {
                onMoreClick()
            }
        }
        // The helper is created before customTitleView and onInit, so state calls made in those
        // methods reach it.
        initLoadingHelper()
        customTitleView(titleBar)
        // The colour is read after customTitleView, so a colour set there also sets the status bar
        // colour.
        setStatusBarColor(titleBar.color)

        pageBinding.apply {
            setVariable(viewModelId, viewModel)
            // Setting the lifecycle owner lets LiveData bound in the page layout update the views.
            lifecycleOwner = this@ZKBaseTitleActivity
        }

        onInit(savedInstanceState)
    }

    abstract fun customTitleView(titleView: TitleView)

    protected open fun onInit(savedInstanceState: Bundle?) {

    }

    /**
     * Both hooks are final and empty, so subclasses do their setup in onInit.
     */
    final override fun initData() {

    }

    final override fun initDataMap(savedInstanceState: Bundle?) {

    }

    /**
     * The optional block runs with the title bar returned by setTitle as its receiver, for extra
     * styling after the text changes.
     */
    fun updateTitleBar(title: String, block: (TitleView.() -> Unit)? = null) {
        titleBar.setTitle(title).apply {
            block?.invoke(this)
        }
    }

    /**
     * 绑定布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 设置状态栏颜色
     */
    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * 设置状态栏为暗模式
     */
    fun setDarkMode() {
        ZKStatusBarUtil.setDarkMode(this)
    }

    /**
     * 设置状态栏为亮模式
     */
    fun setLightMode() {
        ZKStatusBarUtil.setLightMode(this)
    }
    /**
     * 返回
     */
    protected open fun onBackClick() {
        finish()
    }

    protected open fun onMoreClick() {

    }

    protected open fun onRightTextClick() {

    }

    protected fun setRightText(text: String) {
        binding.titleView.setRightText(text)
    }

    /**
     * 启用右侧文本
     */
    protected fun setRightTextEnabled(enabled: Boolean) {
        binding.titleView.setRightTextEnabled(enabled)
    }

    /**
     * 隐藏返回按钮
     */
    protected fun hideBackButton() {
        binding.titleView.hideBackButton()
    }

    protected fun setRightIcon(res: Int) {
        binding.titleView.setRightIcon(res)
    }

    /**
     * 显示右侧按钮
     */
    protected fun showMoreButton(show: Boolean) {
        binding.titleView.showMoreButton(show)
    }

    protected fun setTitle(text: String) {
        binding.titleView.setTitle(text)
    }

    /**
     * 获取当前标题
     */
    protected fun getTitleText(): CharSequence {
        return binding.titleView.title
    }

    /**
     * 初始化加载视图
     */
    open fun initLoadingHelper() {
        val view = findViewById<View>(R.id.view_content)
        // If the layout has no view_content, no helper is created and every state call does
        // nothing. The null check also stops a second call from replacing an existing helper.
        if (statusViewHelper == null && view != null) {
            statusViewHelper = ZKStateLayoutHelper(view)
        }
    }

    /**
     * 显示内容
     */
    override fun showContent(tag: Any?): Unit? = statusViewHelper?.showContent(tag)

    /**
     * These return null, not Unit, when no helper exists.
     */
    override fun showError(clickRes: Int?, tag: Any?): Unit? = statusViewHelper?.showError(clickRes, tag)

    override fun showLoading(textId: Int?, msg: String?): Unit? = statusViewHelper?.showLoading(textId, msg)

    override fun showEmpty(textId: Int?, msg: String?): Unit? = statusViewHelper?.showEmpty(textId, msg)

    /**
     * 状态布局配置器
     */
    open fun stateConfig(config: (StateLayout) -> Unit) {
        // Without a helper, the config lambda is never invoked.
        statusViewHelper?.stateConfig(config)
    }
}
