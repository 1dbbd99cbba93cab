/*
 * An init task that installs the CustomActivityOnCrash handler. It looks up a splash activity by
 * class name and uses it as both the restart and the error activity. It registers a listener that
 * logs each error-screen event. Any exception during setup is caught and printed, so the chain
 * still continues whether or not the handler was installed.
 */
package com.dranerio.common.init.tasks

import android.app.Activity
import android.content.Context
import android.util.Log
import com.dranerio.common.R
import cat.ereza.customactivityoncrash.config.CaocConfig
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

class ZKCrashTask : ZKIInitTask {
    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        crashBuild(chain?.application)
        return chain?.process()
    }

    private fun crashBuild(context: Context?) {
        try {
            val mainPageString = "com.cylevik.sort.activity.ZKSplashActivity"
            // If this class cannot be found, Class.forName throws; the catch below swallows it,
            // and the handler is never configured or installed.
            val mainPage = Class.forName(mainPageString) as Class<out Activity?>
            CaocConfig.Builder.create().backgroundMode(1)
                    .enabled(true)
                    .showErrorDetails(false)
                    .showRestartButton(true)
                    .trackActivities(false)
                    .minTimeBetweenCrashesMs(5000)
                    .errorDrawable(R.mipmap.ic_launcher)
                    .restartActivity(mainPage)
                    .errorActivity(mainPage)
                    .eventListener(CustomEventListener())
                    .apply()

            // Runs after apply() so that the configuration built above is already in place; the
            // context is null when no chain was given.
            CustomActivityOnCrash.install(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each callback only writes an error-level log entry under the same fixed tag.
     */
    private class CustomEventListener : CustomActivityOnCrash.EventListener {
        override fun onLaunchErrorActivity() {
            Log.e("ZKBaseApplication", "程序崩溃回调")
        }

        override fun onRestartAppFromErrorActivity() {
            Log.e("ZKBaseApplication", "重启程序时回调")
        }

        override fun onCloseAppFromErrorActivity() {
            Log.e("ZKBaseApplication", "在崩溃提示页面关闭程序时回调")
        }
    }
}
