/*
 * An init task that initialises ZKXUtils with the application instance and a file provider
 * authority, then continues the chain.
 */
package com.dranerio.common.init.tasks

import android.app.Application
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct

class ZKXUtilsTask : ZKIInitTask {
    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        // The authority is the package name plus ".fileProvider"; for example, package a.b gives
        // "a.b.fileProvider".
        ZKXUtils.init(ZKBaseApplication.getInstance<Application>(), ZKBaseApplication.getContext().packageName + ".fileProvider")
        return chain?.process()
    }
}
