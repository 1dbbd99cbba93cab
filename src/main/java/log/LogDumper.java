/*
 * Buffers timestamped log lines in a concurrent queue, and one background thread appends them to
 * size-limited cache files in the app's external files directory. After init picks the directory,
 * the thread deletes files older than five minutes once. Every ten seconds it then takes a batch,
 * trims the directory to ten megabytes by deleting the oldest files, and appends the batch to the
 * current file or a new one. write only queues lines, and drops them until init has set context.
 */
package log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogDumper {
    public static Context context;
    public static File logDir;
    public static File logFile;
    public static String logDirPath;
    /**
     * Counts the lines taken in the current round and is reset to zero at the start of each round.
     */
    public static int entryCount;
    public static ConcurrentLinkedQueue<String> logQueue = new ConcurrentLinkedQueue<>();

    public static void init(final Context context, String dirName) {
        synchronized (LogDumper.class) {
            // A later call returns at once when a directory path is already set.
            if (!TextUtils.isEmpty(logDirPath)) {
                return;
            }
        }
        // With no external storage there is no directory, and write keeps dropping lines.
        File externalDir = context.getExternalFilesDir(dirName);
        if (externalDir == null) {
            return;
        }
        LogDumper.logDirPath = externalDir.getAbsolutePath();
        logDir = new File(logDirPath);
        if (!logDir.exists()) {
            logDir.mkdir();
        }
        // If mkdir failed, the directory is still missing and init stops before the thread starts.
        if (!logDir.exists()) {
            return;
        }
        // Set only once the writer thread starts, so write queues no line that is never drained.
        LogDumper.context = context;
        new Thread(new Runnable() {
            private final int ENTRY_COUNT_LIMIT = 10000;
            private final long ENTRY_CACHE_LIMIT = 5 * 1024 * 1024;

            @Override
            public void run() {
                final int DISK_CACHE_LIMIT = 10 * 1024 * 1024;
                int EVERY_FILE_CACHE_LIMIT = 2 * 1024 * 1024;
                final int EXPIRE_MINUTES = 5;

                File[] files = logDir.listFiles();
                long current = System.currentTimeMillis();
                if (files != null) {
                    for (File file : files) {
                        // Runs once, at thread start. A file last modified six minutes ago has
                        // lastModified + 300000 below now and is deleted.
                        if (file.lastModified() + EXPIRE_MINUTES * 60 * 1000 < current) {
                            file.delete();
                        }
                    }
                }

                StringBuilder textBuilder = new StringBuilder(1000000);
                long logCacheSize;
                while (true) {
                    try {
                        // An interrupt only cuts the wait short; the loop keeps running.
                        Thread.sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    entryCount = 0;
                    logCacheSize = 0;
                    String log;
                    // The byte limit is checked before each line is added, so a round can pass 5
                    // MB by one line. Lines beyond either limit wait for the next round.
                    while (!logQueue.isEmpty() && entryCount++ < ENTRY_COUNT_LIMIT && logCacheSize < ENTRY_CACHE_LIMIT) {
                        log = logQueue.poll() + "\n";
                        logCacheSize += log.getBytes().length;
                        textBuilder.append(log);
                    }
                    String text = textBuilder.toString();

                    if (!TextUtils.isEmpty(text)) {
                        // delete the oldest files while the directory exceeds the disk limit
                        long count = 0;
                        // Trimming happens before the batch is written, so the directory can
                        // exceed 10 MB by up to one batch. The oldest file goes first, and that
                        // may be the current log file.
                        while (true) {
                            File[] logFiles = logDir.listFiles();
                            if (logFiles == null) {
                                count = 0;
                            } else {
                                count = 0;
                                for (File f : logFiles) {
                                    count += f.length();
                                }
                            }
                            if (count <= DISK_CACHE_LIMIT) break;

                            File[] candidates = logDir.listFiles();
                            File minFile = null;
                            if (candidates != null && candidates.length != 0) {
                                minFile = Collections.min(Arrays.asList(candidates), new FileTimeComparator());
                            }
                            if (minFile != null) {
                                minFile.delete();
                            }
                        }

                        // A new file is started when none exists, when trimming deleted it, or
                        // when it has reached 2 MB. The size is checked before writing, so one
                        // file can pass 2 MB by a batch.
                        if (logFile == null || !logFile.exists() || logFile.length() >= EVERY_FILE_CACHE_LIMIT) {
                            String fileName = "veSDK." + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date(System.currentTimeMillis())) + ".log.cache";
                            logFile = new File(logDirPath + File.separator + fileName);
                            try {
                                logFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.d("LogDumper", "create log file:" + logFile.getAbsolutePath());
                        }

                        // Opened in append mode for each batch and closed by try-with-resources.
                        // An OutOfMemoryError while encoding a large batch is caught, so the
                        // thread keeps running.
                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(logFile, true))) {
                            bufferedOutputStream.write(text.getBytes());
                            bufferedOutputStream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared whether or not the write succeeded, so a failed batch is not
                    // retried.
                    textBuilder.setLength(0);
                }
            }
        }, "LogDumperThread").start();
    }

    public static void write(String tag, String log) {
        if (context == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(System.currentTimeMillis()));
        String text = time + " " + tag + ": " + log;
        logQueue.offer(text);
    }
}
