package com.dranerio.common.base

/**
 * 页面相关的
 */
interface ZKViewControl {

    /**
     * 显示加载中
     */
    fun showDialog(title: String = "")

    /**
     * 关闭加载中
     */
    fun dismissDialog()

}
