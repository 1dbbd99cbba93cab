/*
 * Stages of a download task, from NotStart to a finished, failed or cancelled end.
 */
package com.bytedance.downloader.core;

public enum DownloadState {
    NotStart,
    Prepare,
    Downloading,
    Verifying,
    Downloaded,
    DownloadFailed,
    VerifyFailed,
    Cancelled
}
