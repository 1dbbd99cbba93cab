/*
 * Runs forever on the dumper thread: cleans expired logs once, then every ten seconds drains
 * queued records into one string and hands it to FileLogger.writeLogs.
 */
package com.bytedance.downloader.core;

final class LogDumperTask implements Runnable {
    private String tag;

    LogDumperTask(String tag) {
        this.tag = tag;
    }

    @Override
    public final void run() {
        FileLogger.cleanExpiredLogs();
        StringBuilder recordBuilder = new StringBuilder(1000000);

        while(true) {
            try {
                // An interrupt is only logged; the loop keeps going.
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                DownloadLog.logException(e);
            }
            FileLogger.writeCount = 0;
            long length = 0L;
            // writeCount rises twice per line, in the condition and in the body, so a batch holds
            // at most 5000 lines; the 5242880-byte check runs before each append, so the last line
            // may pass it.
            while(!FileLogger.pendingLogs.isEmpty() && FileLogger.writeCount++ < 10000 && length < 5242880L) {
                String nextLine = FileLogger.pendingLogs.poll() + "\n";
                length += nextLine.getBytes().length;
                recordBuilder.append(nextLine);
                ++FileLogger.writeCount;
            }

            String content = recordBuilder.toString();
            if(content != null && content.length() != 0) {
                FileLogger.writeLogs(tag, content);
            }
            recordBuilder.setLength(0);
        }
    }
}
