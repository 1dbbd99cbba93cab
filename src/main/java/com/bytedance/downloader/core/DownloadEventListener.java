package com.bytedance.downloader.core;

/**
 * A task's events. onStarted and onDownloading come once per task, however often it is retried;
 * onError comes once the retries are used up, or at once for an MD5 mismatch.
 */
interface DownloadEventListener {
    void onStarted(DownloadTask task);

    void onDownloading(DownloadTask task);

    void onVerifying(DownloadTask task);

    void onProgress(DownloadTask task, int progress);

    void onSpeed(DownloadTask task, long speed);

    void onCompleted(DownloadTask task);

    void onCancelled(DownloadTask task);

    void onError(DownloadTask task, int errorCode, String message);
}
