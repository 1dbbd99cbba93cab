/*
 * Starts Bugly crash reporting for a given context through a plain call, outside the init task
 * chain.
 */
package com.dranerio.common.init.tasks

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

object ZKPrivacyTask {
    private const val buglyAppId: String = "YOUR_PRIVACY_BUGLY_APP_ID"
    fun init(context: Context) {
        //闪退收集
        CrashReport.initCrashReport(context, buglyAppId, false)
    }
}
