/*
 * Routes downloader log messages to the global java.util.logging logger, to FileLogger's queue, or
 * to both, according to two static switches set by init. Every method returns without formatting
 * when both switches are off. Messages gain a fixed prefix and a level tag, and file records also
 * carry a bracketed tag.
 */
package com.bytedance.downloader.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DownloadLog {
    private final static Logger logger = Logger.getGlobal();
    private static boolean fileLogEnabled;
    private static boolean consoleLogEnabled;

    /**
     * The console line gets only the exception message, while the file record gets the full stack
     * trace printed into a string.
     */
    public static void logException(Exception e) {
        if (consoleLogEnabled || fileLogEnabled) {
            String tag = String.format("[%s:%s]", "veDownloader", "LOGE");
            if (consoleLogEnabled) {
                String msg = String.format("[%s], msg:[%s]", "ERROR", "e6124197 - " + e.getMessage());
                logger.log(Level.SEVERE, msg);
            }
            if (fileLogEnabled){
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                FileLogger.log(tag, sw.toString());
            }
        }
    }

    public static void logVerbose(String msg) {
        if (consoleLogEnabled || fileLogEnabled) {
            String tag = String.format("[%s:%s]", "veDownloader", "LOGV");
            String formatMsg = String.format("[%s], msg:[%s]", "INFO", "e6124197 - " + msg);
            if (consoleLogEnabled){
                logger.log(Level.INFO, formatMsg);
            }
            if (fileLogEnabled){
                FileLogger.log(tag, formatMsg);
            }
        }
    }

    public static void init(boolean consoleLogEnabled, boolean fileLogEnabled, String logDirectory){
        DownloadLog.consoleLogEnabled = consoleLogEnabled;
        DownloadLog.fileLogEnabled = fileLogEnabled;
        // File logging starts its dumper only when a directory is given; FileLogger.init returns
        // at once after its directory is set, so later calls cannot move it.
        if (fileLogEnabled && logDirectory != null){
            FileLogger.init("e6124197", logDirectory);
        }
    }

    public static void logError(String msg) {
        if (consoleLogEnabled || fileLogEnabled) {
            String tag = String.format("[%s:%s]", "veDownloader", "LOGE");
            String formatMsg = String.format("[%s], msg:[%s]", "ERROR", "e6124197 - " + msg);
            if (consoleLogEnabled){
                logger.log(Level.SEVERE, formatMsg);
            }
            if (fileLogEnabled){
                FileLogger.log(tag, formatMsg);
            }
        }
    }
}
