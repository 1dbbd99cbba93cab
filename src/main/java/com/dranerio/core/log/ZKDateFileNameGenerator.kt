/*
 * Names log files after the local calendar day of each entry's timestamp, as RELEASE_ followed by
 * year-month-day.
 */
package com.dranerio.core.log

import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 日志存储文件名称：RELEASE_yyyy-MM-dd
 **/
class ZKDateFileNameGenerator : FileNameGenerator {

    private val mLocalDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * True makes the printer recheck the name, so a new file starts when the day changes.
     */
    override fun isFileNameChangeable(): Boolean {
        return true
    }

    override fun generateFileName(logLevel: Int, timestamp: Long): String {
        mLocalDateFormat.timeZone = TimeZone.getDefault()
        return "RELEASE_" + mLocalDateFormat.format(Date(timestamp));
    }

}
