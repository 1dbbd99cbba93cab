/*
 * Wraps a single XLog logger in a singleton. init builds the logger from a file printer. The d and
 * e methods then check that it exists and pass each message to the private printLog overloads,
 * which pick the logger call by level. Calling d or e before init throws IllegalArgumentException.
 */
package com.dranerio.core.log

import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.Printer

/**
 * 基于XLog的日志框架
 **/
object ZKFileLog {

    private const val TAG = "ZK-LOG"

    /**
     * Null until init runs; a second call to init replaces it.
     */
    private var logger: Logger? = null

    /**
     * 初始化日志框架
     * @param filePrinter 文件打印器
     * @param option 配置项
     */
    fun init(
        filePrinter: Printer,
        option: (Logger.Builder.() -> Unit) = {}
    ) {
        // The defaults come first: INFO level and the ZK-LOG tag. option runs after them and may
        // replace them. With the INFO default, DEBUG messages from d are dropped by the logger.
        val builder = XLog.printers(filePrinter).logLevel(LogLevel.INFO).tag(TAG)
        option(builder)
        //处理完公共配置，才能build()
        logger = builder.build()
    }


    fun d(message: String, throwable: Throwable? = null) {
        requireInit()
        printLog(LogLevel.DEBUG, message, throwable)
    }

    fun d(any: Any) {
        requireInit()
        printLog(LogLevel.DEBUG, any)
    }

    fun e(message: String, throwable: Throwable? = null) {
        requireInit()
        printLog(LogLevel.ERROR, message, throwable)
    }

    fun e(any: Any) {
        requireInit()
        printLog(LogLevel.ERROR, any)
    }


    private fun printLog(
        logLevel: Int, message: String, throwable: Throwable? = null
    ) {
        // Any level other than INFO, WARN or DEBUG, such as VERBOSE, falls through to the error
        // call.
        when (logLevel) {
            LogLevel.INFO -> if (throwable != null) logger!!.i(
                message,
                throwable
            ) else logger!!.i(message)
            LogLevel.WARN -> if (throwable != null) logger!!.w(
                message,
                throwable
            ) else logger!!.w(message)
            LogLevel.DEBUG -> if (throwable != null) logger!!.d(
                message,
                throwable
            ) else logger!!.d(message)
            else -> if (throwable != null) logger!!.e(message, throwable) else logger!!.e(message)
        }
    }

    private fun printLog(logLevel: Int, any: Any) {
        when (logLevel) {
            LogLevel.INFO -> logger!!.i(any)
            LogLevel.WARN -> logger!!.w(any)
            LogLevel.DEBUG -> logger!!.d(any)
            else -> logger!!.e(any)
        }
    }

    private fun printLog(logLevel: Int, format: String, vararg args: Any?) {
        when (logLevel) {
            LogLevel.INFO -> logger!!.i(format, *args)
            LogLevel.WARN -> logger!!.w(format, *args)
            LogLevel.DEBUG -> logger!!.d(format, *args)
            else -> logger!!.e(format, *args)
        }
    }


    /**
     * 判断是否初始化
     */
    private fun requireInit() {
        // Every public logging method calls this first, so the !! uses in printLog never meet a
        // null logger.
        if (logger == null) {
            throw IllegalArgumentException("必须初始化ZKFileLog")
        }
    }
}
