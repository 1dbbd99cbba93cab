/*
 * Runs init tasks in list order by creating one chain node per step.
 */
package com.dranerio.core.init

import android.app.Application

/**
 * 初始化任务链：按顺序执行任务，最后一个任务之后返回结果。
 */
class ZKInitTaskProduct(
    override val application: Application?,
    private val tasks: List<ZKIInitTask>,
    private val index: Int = 0
) : ZKIInitTask.Chain {

    override fun process(): ZKInitTaskProduct? {
        // Past the last task the chain returns itself; a task that never calls process stops the
        // tasks after it.
        if (index >= tasks.size) return this
        return tasks[index].exe(ZKInitTaskProduct(application, tasks, index + 1))
    }
}
