/*
 * Reacts to the task pool: going idle triggers the dispatcher's next task, while a removed task is
 * taken out of the running pool, reported to the callback if one is set, and followed by
 * doNextTask.
 */
package com.bytedance.downloader.core;

final class DispatcherTaskListener implements TaskPoolListener {
    private DownloadDispatcher dispatcher;

    DispatcherTaskListener(DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onIdle() {
        this.dispatcher.doNextTask();
    }

    @Override
    public final void onTaskRemoved(DownloadTask downloadTask) {
        this.dispatcher.mRunningTaskPool.remove(downloadTask);
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadRemoved(downloadTask.buildResponse());
        }

        this.dispatcher.doNextTask();
    }
}
