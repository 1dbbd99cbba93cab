package com.bytedance.downloader.core;

interface TaskPoolListener {
    /**
     * A running slot has come free.
     */
    void onIdle();

    void onTaskRemoved(DownloadTask task);
}
