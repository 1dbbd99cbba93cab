/*
 * An init task that does no work of its own and only forwards to the next task.
 */
package com.dranerio.common.init.tasks

import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

class ZKToastTask : ZKIInitTask {
    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        return chain?.process()
    }
}
