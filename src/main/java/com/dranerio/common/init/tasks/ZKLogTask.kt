/*
 * An init task that sets up plain logging and file logging. It builds the file printer once per
 * task instance and hands it to ZKFileLog when the task runs.
 */
package com.dranerio.common.init.tasks

import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.NeverCleanStrategy
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.core.init.ZKIInitTask
import com.dranerio.core.init.ZKInitTaskProduct
import com.dranerio.core.log.ZKDateFileNameGenerator
import com.dranerio.core.log.ZKFileLog
import com.dranerio.core.log.ZKLog

/**
 * Both fields are computed when the instance is created, so ZKBaseApplication.getContext() must
 * already work at that point.
 */
class ZKLogTask : ZKIInitTask {
    /**
     * Resolved when the task is built, under the app's private files folder.
     */
    private val defaultLogPath: String = ZKBaseApplication.getContext().filesDir.absolutePath + "/file_log"
    /**
     * A log file is backed up once it reaches 1024 * 1024 bytes, and NeverCleanStrategy never
     * deletes old files, so they accumulate in the folder.
     */
    private val defaultPrinter: FilePrinter = FilePrinter.Builder(defaultLogPath)
        .fileNameGenerator(ZKDateFileNameGenerator())
        .backupStrategy(FileSizeBackupStrategy2(1024 * 1024.toLong(), 0))
        .cleanStrategy(NeverCleanStrategy())
        .flattener(ClassicFlattener())
        .build()

    override fun exe(chain: ZKIInitTask.Chain?): ZKInitTaskProduct? {
        ZKLog.init()
        // No further setup is done, as the lambda passed in is empty.
        ZKFileLog.init(defaultPrinter) {}
        return chain?.process()
    }
}
