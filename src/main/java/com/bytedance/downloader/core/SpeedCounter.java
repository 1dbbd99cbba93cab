package com.bytedance.downloader.core;

/**
 * Bytes per second over the current window, which starts at creation or at the last refresh.
 */
final class SpeedCounter {
    private long bytes;
    private long since = System.currentTimeMillis();

    synchronized void record(long count) {
        bytes += count;
    }

    void addBytes(long count) {
        record(count);
    }

    synchronized void refresh() {
        bytes = 0;
        since = System.currentTimeMillis();
    }

    synchronized long getSpeed() {
        return bytes * 1000L / Math.max(1L, System.currentTimeMillis() - since);
    }
}
