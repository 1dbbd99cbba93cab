/*
 * Shared data-binding adapters for any View that cover visibility, click handling and long-press
 * handling. The click adapters go through singleClick, and the command adapters forward the
 * clicked view to a BindingCommand.
 */
package com.dranerio.common.viewadapter

import android.view.View
import androidx.databinding.BindingAdapter
import com.dranerio.common.utils.singleClick
import com.dranerio.common.viewadapter.command.BindingCommand

/**
 * view的共用绑定相关适配器，全局可使用
 */
object ViewAdapter {
    /**
     * 是否显示
     *
     * @param view
     * @param visibility
     */
    @BindingAdapter(value = ["isVisible"], requireAll = false)
    @JvmStatic
    fun isVisible(view: View, visibility: Boolean = true) {
        // False maps to GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * 方法点击，集成[singleClick]
     *
     * @param view
     * @param method kotlin.jvm.functions.Function1
     */
    @BindingAdapter(value = ["viewClick"], requireAll = false)
    @JvmStatic
    fun onClickFunction(view: View, method: (View.() -> Unit)) {
        // This uses singleClick's own default interval, and the lambda runs with the view as its
        // receiver.
        view.singleClick {
            method.invoke(view)
        }
    }

    /**
     * 命令点击
     *
     * @param view
     * @param bindingCommand
     * @param delay
     */
    @BindingAdapter(value = ["bindClick", "clickDelay"], requireAll = false)
    @JvmStatic
    fun onClick(view: View, bindingCommand: BindingCommand<View>?, delay: Long) {
        // When clickDelay is absent, binding passes 0, which becomes 2000 ms. A clickDelay of 500
        // stays 500.
        view.singleClick(if (delay == 0L) 2000L else delay) {
            // With a null command the click is still consumed, but nothing runs.
            bindingCommand?.execute(it)
        }
    }

    /**
     * 长点击
     *
     * @param view
     * @param bindingCommand
     */
    @BindingAdapter(value = ["bindLongClick"], requireAll = false)
    @JvmStatic
    fun onLongClick(view: View, bindingCommand: BindingCommand<View>?) {
        view.setOnLongClickListener {
            bindingCommand?.execute(it)
            // This returns true even when the command is null, so the long press is always
            // consumed.
            true
        }
    }
}
