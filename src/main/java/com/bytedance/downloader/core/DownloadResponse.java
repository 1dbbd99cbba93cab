/*
 * Takes a copy of a task's info at construction. Progress, state and a retry count are set
 * afterwards, and toString reports that count as retries left.
 */
package com.bytedance.downloader.core;

/**
 * A task's state as handed to the IDownloadCallback.
 */
public class DownloadResponse extends DownloadInfo {
    private int progress;
    private DownloadState state;
    private int retryCount;

    public DownloadResponse(DownloadInfo info) {
        super(info);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        return "DownloadResponse{" + super.toString() + ", progress=" + progress + ", state=" + state + ", retriesLeft=" + retryCount + '}';
    }
}
