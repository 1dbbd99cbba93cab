/*
 * An init task that starts Bugly crash reporting with the application context, then hands control
 * to the next task in the chain.
 */
package com.dranerio.common.init.tasks

import com.tencent.bugly.crashreport.CrashReport
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

class ZKBuglyTask : ZKIInitTask {
    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        // With a null chain nothing is initialised and exe returns null.
        chain?.let {
            CrashReport.initCrashReport(ZKBaseApplication.getContext(), "YOUR_BUGLY_APP_ID", false)
        }
        return chain?.process()
    }
}
