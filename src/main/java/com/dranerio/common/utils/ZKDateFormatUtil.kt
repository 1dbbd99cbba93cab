/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat in the default
 * locale, creating a new formatter on each call.
 */
package com.dranerio.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ZKDateFormatUtil {

    /**
     * 今天，yyyy-MM-dd
     */
    fun getTodayDateString(): String = getTime(System.currentTimeMillis(), "yyyy-MM-dd")

    /**
     * Null or empty input gives 0, while text that does not match the pattern throws
     * ParseException.
     */
    fun dateToLong(date: String?, pattern: String): Long =
        if (date.isNullOrEmpty()) 0 else SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: 0

    fun getTime(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
