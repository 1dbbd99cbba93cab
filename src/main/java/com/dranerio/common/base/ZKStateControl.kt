package com.dranerio.common.base

/**
 * 页面状态相关的
 */
interface ZKStateControl {

    /**
     * 显示内容
     */
    fun showContent(tag: Any? = null): Unit?

    /**
     * 显示错误
     */
    fun showError(clickRes: Int? = null, tag: Any? = null): Unit?

    /**
     * 显示加载中
     */
    fun showLoading(textId: Int? = null, msg: String? = null): Unit?

    /**
     * 显示空布局
     */
    fun showEmpty(textId: Int? = null, msg: String? = null): Unit?

}
