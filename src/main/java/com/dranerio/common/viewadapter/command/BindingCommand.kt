/*
 * Wraps a lambda so that execute passes its argument straight to it.
 */
package com.dranerio.common.viewadapter.command

/**
 * 绑定命令：execute 把参数交给构造时传入的动作
 */
class BindingCommand<T>(private val consumer: (T) -> Unit) {

    fun execute(t: T) {
        consumer(t)
    }
}
