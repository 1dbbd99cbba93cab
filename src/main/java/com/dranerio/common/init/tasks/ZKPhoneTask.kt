/*
 * An init task that turns on debug mode for the VePhone engine and routes its logging to
 * android.util.Log at the matching level. It then registers a listener that logs the engine
 * status, and finally continues the chain.
 */
package com.dranerio.common.init.tasks

import android.util.Log
import com.volcengine.androidcloud.common.log.AcLog
import com.volcengine.phone.VePhoneEngine
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

class ZKPhoneTask : ZKIInitTask {
    private val TAG = "TAG_INIT"
    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        // setDebug and setLogger are static calls made before getInstance, so logging is in place
        // before the instance is first fetched here.
        VePhoneEngine.setDebug(true)

        VePhoneEngine.setLogger(object : AcLog.ILogger {
            override fun onVerbose(tag: String, msg: String) {
                Log.v(tag, msg)
            }

            override fun onDebug(tag: String, msg: String) {
                Log.d(tag, msg)
            }

            override fun onInfo(tag: String, msg: String) {
                Log.i(tag, msg)
            }

            override fun onWarn(tag: String, msg: String) {
                Log.w(tag, msg)
            }

            override fun onError(tag: String, msg: String) {
                Log.e(tag, msg)
            }

            override fun onError(tag: String, msg: String, throwable: Throwable) {
                Log.e(tag, msg, throwable)
            }
        })

        // The listener reads engine.status at the time it is called, not at the time it is
        // registered.
        val engine: VePhoneEngine = VePhoneEngine.getInstance()

        VePhoneEngine.getInstance().addCloudCoreManagerListener {
            AcLog.d(TAG, "onInitialed :" + engine.status)
        }
        return chain?.process()
    }
}
