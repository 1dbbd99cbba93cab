/*
 * Events a client receives about its downloads, each carrying a DownloadResponse for the task.
 * Failures also carry an error type and message.
 */
package com.bytedance.downloader.core;

public interface IDownloadCallback {
    void onDownloadPrepared(DownloadResponse response);

    void onDownloadStarted(DownloadResponse response);

    void onDownloadUpdated(DownloadResponse response);

    void onDownloadCompleted(DownloadResponse response);

    void onDownloadFailed(DownloadResponse response, int errorType, String errorMsg);

    void onDownloadProgress(DownloadResponse response, int progress);

    void onDownloadSpeed(DownloadResponse response, long speedByte);

    void onDownloadCancelled(DownloadResponse response);

    void onDownloadRemoved(DownloadResponse response);
}
