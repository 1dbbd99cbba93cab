/*
 * Initialises xUtils and keeps the FileProvider authority for later readers.
 */
package com.dranerio.common.utils

import android.app.Application
import org.xutils.x

/**
 * xUtils 初始化，并记下 FileProvider 的 authority。
 */
object ZKXUtils {
    /**
     * Stays empty until init has run.
     */
    var fileProviderAuthority: String = ""
        private set

    fun init(app: Application, fileProviderAuthority: String) {
        x.Ext.init(app)
        this.fileProviderAuthority = fileProviderAuthority
    }
}
