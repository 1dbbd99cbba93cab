/*
 * Buffers timestamped log records in a lock-free queue and writes them to rotating files under a
 * logger subdirectory. init creates the directory once and starts a background LogDumperTask,
 * which cleans old files and then, every ten seconds, drains the queue in batches into writeLogs.
 * log only enqueues, so callers never touch the disk. The static directory, current file and
 * writeCount fields are shared with that thread.
 */
package com.bytedance.downloader.core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileLogger {
    /**
     * Filled by any thread through log and drained by the dumper thread.
     */
    final static ConcurrentLinkedQueue<String> pendingLogs = new ConcurrentLinkedQueue();

    static String logDirPath;
    static File logDir;
    static File currentLogFile;
    static int writeCount;

    /**
     * Deletes files last modified more than 300000 ms, five minutes, before now; a null listing,
     * when the directory cannot be read, skips cleanup.
     */
    static void cleanExpiredLogs(){
        File[] files = logDir.listFiles();
        long now = System.currentTimeMillis();
        if (files == null){
            return;
        }
        for (File file : files) {
            if (file.lastModified() + 300000 < now) {
                file.delete();
            }
        }
    }

    public static synchronized void init(String tag, String logDirectory) {
        // A directory already set makes later calls return, so only the first successful call
        // starts a dumper thread.
        if (logDirPath != null && logDirPath.length() != 0) {
            return;
        }
        File logDirFile = new File(logDirectory, "logger");
        if (!logDirFile.exists()) {
            logDirFile.mkdir();
        }
        logDirPath = logDirFile.getAbsolutePath();
        logDir = new File(logDirPath);
        if (!logDir.exists()) {
            logDir.mkdir();
        }
        // If the directory still cannot be created, no dumper starts and queued records are never
        // written.
        if (!logDir.exists()) {
            return;
        }
        new Thread(new LogDumperTask(tag), "LogDumperThread").start();
    }

    public static void log(String tag, String message) {
        // A new SimpleDateFormat per call keeps that non-thread-safe class from being shared
        // between logging threads.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String readableTime = dateFormat.format(new Date(System.currentTimeMillis()));
        String record = readableTime + " " + tag + ": " + message;
        pendingLogs.offer(record);
    }

    // Keeps the log folder at most 10 MB by deleting the oldest files, then appends
    // to the current log file, starting a new one once it reaches 2 MB.
    static void writeLogs(String tag, String content) {
        if (content != null && content.length() != 0) {
            // Recounts after each deletion until the folder fits; an empty or unreadable listing
            // counts as zero and ends the loop.
            while (true) {
                File[] files = logDir.listFiles();
                long totalSize = 0L;
                if (files != null) {
                    for (File file : files) {
                        totalSize += file.length();
                    }
                }
                if (totalSize <= 10485760L) {
                    break;
                }
                File[] candidates = logDir.listFiles();
                File oldest;
                if (candidates != null && candidates.length != 0) {
                    oldest = Collections.min(Arrays.asList(candidates), new LastModifiedComparator());
                } else {
                    oldest = null;
                }
                if (oldest != null) {
                    oldest.delete();
                }
            }
            // A file deleted by cleanup or by the size loop above also triggers a new one here.
            if (currentLogFile == null || !currentLogFile.exists() || currentLogFile.length() >= 2097152L) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
                String fileName = "veSDK." + dateFormat.format(new Date(System.currentTimeMillis())) + ".log.cache";
                currentLogFile = new File(logDirPath + File.separator + fileName);

                try {
                    currentLogFile.createNewFile();
                } catch (IOException e) {
                    DownloadLog.logException(e);
                }

                Logger.getGlobal().log(Level.INFO, tag + "create log file:" + currentLogFile.getAbsolutePath());
            }

            // Opens in append mode, so each batch adds to the file; the bytes use the platform
            // default charset.
            try (FileOutputStream fos = new FileOutputStream(currentLogFile, true);
                 BufferedOutputStream bw = new BufferedOutputStream(fos)) {
                bw.write(content.getBytes());
                bw.flush();
            } catch (IOException e) {
                DownloadLog.logException(e);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }
}
