/*
 * Declares an initialisation step that receives a chain and passes control along it.
 */
package com.dranerio.core.init

import android.app.Application

/**
 * 初始化任务：每个任务做完自己的初始化后调用 chain.process() 交给下一个任务。
 */
interface ZKIInitTask {

    fun exe(chain: Chain?): ZKInitTaskProduct?

    interface Chain {
        val application: Application?

        fun process(): ZKInitTaskProduct?
    }
}
