/*
 * Relays each task event into the dispatcher: every handler first writes the task's current info
 * to the task queue, then, when a callback is set, forwards a response built from the task. Only
 * the error, completed and cancelled handlers remove the task from the running pool. Error and
 * cancel then call doNextTask to start more work. Error and completed also drop the task from the
 * queue when the config asks finished tasks to disappear.
 */
package com.bytedance.downloader.core;

final class DispatcherDownloadListener implements DownloadEventListener {
    private DownloadDispatcher dispatcher;

    DispatcherDownloadListener(DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onDownloading(DownloadTask task) {
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadPrepared(task.buildResponse());
        }

    }

    @Override
    public final void onProgress(DownloadTask task, int progress) {
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadProgress(task.buildResponse(), progress);
        }

    }

    @Override
    public final void onError(DownloadTask task, int errorCode, String message) {
        // Pool removal comes before doNextTask below, so the next dispatch no longer counts this
        // task as running.
        this.dispatcher.mRunningTaskPool.remove(task);
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadFailed(task.buildResponse(), errorCode, message);
        }

        if(this.dispatcher.mConfig.disappearWhenTaskIsDone()) {
            this.dispatcher.mTaskQueue.remove(task.getInfo());
        }

        this.dispatcher.doNextTask();
    }

    @Override
    public final void onSpeed(DownloadTask task, long speed) {
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadSpeed(task.buildResponse(), speed);
        }

    }

    @Override
    public final void onStarted(DownloadTask task) {
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadStarted(task.buildResponse());
        }

    }

    @Override
    public final void onCompleted(DownloadTask task) {
        // Unlike onError and onCancelled, this handler does not call doNextTask itself.
        this.dispatcher.mRunningTaskPool.remove(task);
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadCompleted(task.buildResponse());
        }

        if(this.dispatcher.mConfig.disappearWhenTaskIsDone()) {
            this.dispatcher.mTaskQueue.remove(task.getInfo());
        }

    }

    @Override
    public final void onCancelled(DownloadTask task) {
        // A cancelled task stays in the queue whatever disappearWhenTaskIsDone says.
        this.dispatcher.mRunningTaskPool.remove(task);
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadCancelled(task.buildResponse());
        }

        this.dispatcher.doNextTask();
    }

    @Override
    public final void onVerifying(DownloadTask task) {
        // Verification reaches the callback as a generic update, not as a dedicated event.
        this.dispatcher.mTaskQueue.update(task.getInfo());
        if(this.dispatcher.mCallback != null) {
            this.dispatcher.mCallback.onDownloadUpdated(task.buildResponse());
        }

    }
}
