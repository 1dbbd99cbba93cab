package com.bytedance.downloader.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues download tasks, one per target file, and runs at most maxTask of them at a time.
 */
public class DownloadDispatcher {
    final DownloadConfig mConfig;
    final IDownloadCallback mCallback;
    /**
     * The infos of the queued tasks by file path. Finished tasks leave it when
     * disappearWhenTaskIsDone is set; cancelled ones stay, so they can be resumed.
     */
    final TaskQueue mTaskQueue = new TaskQueue();
    /**
     * The running tasks; a task leaving frees its slot for the next queued one.
     */
    final List<DownloadTask> mRunningTaskPool = new CopyOnWriteArrayList<DownloadTask>() {
        @Override
        public boolean remove(Object task) {
            boolean removed = super.remove(task);
            if (removed) {
                poolListener.onIdle();
            }
            return removed;
        }
    };
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final DownloadEventListener eventListener = new DispatcherDownloadListener(this);
    private final TaskPoolListener poolListener = new DispatcherTaskListener(this);

    public DownloadDispatcher(DownloadConfig config, IDownloadCallback callback) {
        this.mConfig = config;
        this.mCallback = callback;
    }

    public synchronized boolean existTask(DownloadRequest request) {
        return mTaskQueue.containsKey(key(request));
    }

    /**
     * A queued task for the same file is cancelled and replaced when overwriteExistTask is set,
     * and kept otherwise.
     */
    public synchronized void addTask(DownloadRequest request) {
        DownloadTask old = tasks.get(key(request));
        if (old != null && mTaskQueue.containsKey(key(request))) {
            if (!mConfig.overwriteExistTask()) {
                return;
            }
            old.cancel();
            mTaskQueue.remove(old.getInfo());
            poolListener.onTaskRemoved(old);
        }
        ChunkedDownloadInfo info = new ChunkedDownloadInfo(request);
        tasks.put(key(request), new DownloadTask(executor, mConfig, info, eventListener));
        mTaskQueue.put(key(request), info);
        doNextTask();
    }

    /**
     * Queues a cancelled or failed task again. It keeps the bytes it has unless breakpoint resume
     * is off or its MD5 did not match.
     */
    public synchronized void resumeTask(DownloadRequest request) {
        ChunkedDownloadInfo info = tasks.get(key(request)).getInfo();
        DownloadState state = info.getState();
        if (state == DownloadState.Cancelled || state == DownloadState.DownloadFailed || state == DownloadState.VerifyFailed) {
            if (!mConfig.supportBreakpointResume() || state == DownloadState.VerifyFailed) {
                info.getChunks().clear();
            }
            info.setState(DownloadState.NotStart);
        }
        doNextTask();
    }

    synchronized void doNextTask() {
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            if (mRunningTaskPool.size() >= mConfig.getMaxTask()) {
                return;
            }
            if (task.getInfo().getState() == DownloadState.NotStart && mTaskQueue.containsKey(entry.getKey())
                    && !mRunningTaskPool.contains(task)) {
                mRunningTaskPool.add(task);
                task.start();
            }
        }
    }

    private static String key(DownloadInfo info) {
        return info.getFile().getPath();
    }

    static final class TaskQueue extends ConcurrentHashMap<String, ChunkedDownloadInfo> {
        void update(ChunkedDownloadInfo info) {
            replace(key(info), info);
        }

        void remove(ChunkedDownloadInfo info) {
            remove(key(info));
        }
    }
}
