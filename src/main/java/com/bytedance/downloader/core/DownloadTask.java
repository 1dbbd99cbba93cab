/*
 * Runs one HTTP download as a set of byte-range chunks and reports its life cycle to a
 * DownloadEventListener. start() submits the task itself to the executor. run() then asks the
 * server for the size and a file name when the info holds no chunks, preallocates the target file,
 * splits it into ranges and submits one DownloadChunkTask per chunk. Each chunk task calls back
 * through the ChunkListener methods, and every callback recomputes an overall state from all chunk
 * tasks, which leads to MD5 verification, completion, cancellation or a retry through handleError.
 * The shared ChunkedDownloadInfo holds the state, size and chunk list, and the one-element
 * cancelFlag is also handed to the MD5 computation so cancel() can stop either phase.
 */
package com.bytedance.downloader.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;

public class DownloadTask implements Runnable, ChunkListener {
    /**
     * Holds the last chunk failure, recorded by onChunkFailed and passed to handleError once the
     * combined chunk state becomes Failed; start() resets it to -1 and an empty message.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * Holds the chunk tasks of the current run only; start() and run() clear it before a new set
     * is built, and cancel() walks it to stop each task.
     */
    private final List<DownloadChunkTask> chunkTasks;
    private final ExecutorService executor;
    /**
     * A one-element array rather than a boolean, so the same flag object can be passed to
     * DownloadChunk.computeMd5 and seen there when cancel() sets it.
     */
    private final boolean[] cancelFlag;
    private final DownloadConfig config;
    private final ChunkedDownloadInfo info;
    private final DownloadEventListener listener;
    private final int taskId;
    /**
     * The flags started and callbackNotified make onStarted and onDownloading fire once per task,
     * even when retries run run() again.
     */
    private boolean started;
    private boolean callbackNotified;
    private SpeedCounter speedMeter;
    /**
     * Baseline for updateSpeed; each call feeds the SpeedCounter only the bytes added since the
     * previous call.
     */
    private long lastDownloadedBytes;
    private int retryCount;
    private static int instanceCount;
    
    public DownloadTask(final ExecutorService executor, final DownloadConfig config, final ChunkedDownloadInfo info, final DownloadEventListener listener) {
        // taskId takes the static counter's value before the increment; in this class it appears
        // only in log lines.
        this.taskId = DownloadTask.instanceCount++;
        this.chunkTasks = new ArrayList<>();
        this.cancelFlag = new boolean[1];
        this.lastDownloadedBytes = 0L;
        this.errorCode = -1;
        this.errorMessage = "";
        this.started = false;
        this.callbackNotified = false;
        DownloadLog.logVerbose("DownloadTask() - " + this.taskId + " - " + info.toString());
        this.executor = executor;
        this.config = config;
        this.info = info;
        this.listener = listener;
        // Copied once from the config; each retry in handleError uses one up and nothing restores
        // it, so it caps retries over the task's whole lifetime.
        this.retryCount = config.getRetryCount();
        this.speedMeter = new SpeedCounter();
    }
    
    // Chunk size, rounded down to a multiple of 8 bytes
    private long computeChunkSize(final int chunkCount) {
        assert chunkCount > 0;
        // Example: a 10000-byte file in 3 chunks gives 3333, minus 3333 % 8 = 5, so 3328.
        final long size = this.info.getFileSize() / chunkCount;
        return size - size % 8L;
    }
    
    private static String getFileNameFromResponse(final HttpURLConnection conn) {
        String fileName = "";
        try {
            final String contentDisposition = conn.getHeaderField("Content-Disposition");
            if (contentDisposition == null) {
                // The loop body is empty; each pass stores the next '/'-separated token, so
                // fileName ends as the last segment of the URL's file part (path plus any query),
                // or stays empty when there is none.
                for (final StringTokenizer st = new StringTokenizer(conn.getURL().getFile(), "/"); st.hasMoreTokens(); fileName = st.nextToken()) {}
            }
            else {
                final String[] arr = contentDisposition.split(";");
                // Every part whose lowercased text contains "filename" overwrites fileName, so the
                // last such part in the header wins.
                for (final String part : arr) {
                    if (part.toLowerCase().contains("filename")) {
                        try {
                            // Takes the text between the first and last occurrence of char code
                            // 34; when that character is missing the end index is -1 and substring
                            // throws, which leads to the fallback below.
                            fileName = part.substring(part.indexOf(34) + 1, part.lastIndexOf(34));
                        }
                        catch (Exception e) {
                            // Fallback takes everything after the first occurrence of char code
                            // 61, or the whole part when that character is absent.
                            fileName = part.substring(part.indexOf(61) + 1);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception while reading headers is only logged, and the method returns whatever
            // name it had so far, possibly empty, which the caller then replaces.
            DownloadLog.logException(e);
        }
        return fileName;
    }
    
    private void handleError(final int errorCode, final String errorMessage) {
        // The state must become DownloadFailed before start() is called, because start() only
        // resubmits from NotStart or DownloadFailed.
        this.updateState(DownloadState.DownloadFailed);
        if (this.retryCount > 0) {
            --this.retryCount;
            DownloadLog.logVerbose("Task id " + this.taskId + " - Try to download again!!!");
            // start() submits run() again; since run() is synchronized, when this is called from
            // inside run() the new run waits, and the current run's finally block sees
            // DownloadFailed rather than Prepare and skips chunk setup.
            this.start();
        }
        else if (this.listener != null) {
            // Only after the retries are used up does the listener see the error; earlier failures
            // are hidden behind the retry.
            this.listener.onError(this, errorCode, errorMessage);
        }
    }
    
    private void updateState(final DownloadState state) {
        if (state != this.info.getState()) {
            DownloadLog.logVerbose("Task id " + this.taskId + " - " + this.info.getState().toString() + " change to " + state.toString());
            this.info.setState(state);
        }
    }
    
    private synchronized void updateTaskState() {
        // Terminal states stop any further handling, so a late callback from another chunk cannot
        // report completion, cancellation or failure twice.
        if (this.info.getState() != DownloadState.Downloaded && this.info.getState() != DownloadState.DownloadFailed && this.info.getState() != DownloadState.VerifyFailed && this.info.getState() != DownloadState.Cancelled) {
            final DownloadChunkTask.ChunkState chunksState = this.getChunksState();
            DownloadLog.logVerbose("Task id " + this.taskId + " - Chunks state = " + chunksState.toString() + ", Task state = " + this.info.getState().toString());
            switch (chunksState) {
                case Done: {
                    if (this.config.isSupportFileVerification()) {
                        // A second Done callback that arrives while verification is already
                        // running falls through without doing anything.
                        if (this.info.getState() != DownloadState.Verifying) {
                            this.updateState(DownloadState.Verifying);
                            if (this.listener != null) {
                                this.listener.onVerifying(this);
                            }
                            try {
                                // The MD5 is computed on the calling chunk thread while this
                                // object's lock is held, so other chunk callbacks and run() wait
                                // until it finishes.
                                final String md5 = DownloadChunk.computeMd5(this.info.getFile().getAbsolutePath(), this.cancelFlag);
                                DownloadLog.logVerbose("Input File Md5:" + this.info.md5);
                                DownloadLog.logVerbose("Download File Md5:" + md5);
                                // A null hash or a mismatch ends in VerifyFailed with code -5;
                                // this path does not go through handleError, so no retry is made.
                                if (md5 == null || !md5.equals(this.info.md5)) {
                                    this.updateState(DownloadState.VerifyFailed);
                                    if (this.listener != null) {
                                        final String errorMsg = "The Download file md5(" + md5 + ") is not match with verification md5(" + this.info.md5 + ")";
                                        this.listener.onError(this, -5, errorMsg);
                                    }
                                }
                                else {
                                    this.updateState(DownloadState.Downloaded);
                                    if (this.listener != null) {
                                        this.listener.onCompleted(this);
                                    }
                                }
                            }
                            catch (CancellationException e) {
                                // The catch here suggests computeMd5 stops by throwing
                                // CancellationException once cancel() sets the shared flag.
                                this.updateState(DownloadState.Cancelled);
                                if (this.listener != null) {
                                    this.listener.onCancelled(this);
                                }
                            }
                            break;
                        }
                        break;
                    }
                    else {
                        this.updateState(DownloadState.Downloaded);
                        if (this.listener != null) {
                            this.listener.onCompleted(this);
                            break;
                        }
                        break;
                    }
                }
                case Cancelled: {
                    this.updateState(DownloadState.Cancelled);
                    if (this.listener != null) {
                        this.listener.onCancelled(this);
                        break;
                    }
                    break;
                }
                case Failed: {
                    // Failed (with nothing still running and nothing cancelled) goes to
                    // handleError with the last recorded chunk error, which either retries or
                    // reports onError.
                    this.handleError(this.errorCode, this.errorMessage);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
    
    private long getDownloadedBytes() {
        long downloaded = 0L;
        final List<DownloadChunk> chunks = this.info.getChunks();
        for (final DownloadChunk ci : chunks) {
            downloaded += ci.getDownloaded();
        }
        return downloaded;
    }
    
    private int getProgress() {
        // Example: 2500 of 10000 bytes gives 25.0, reported as 25; a zero-size file reports 100,
        // and Math.max keeps the value from going below 0.
        final float p = this.getDownloadedBytes() / (float)this.info.getFileSize() * 100.0f;
        return Math.max(0, (this.info.getFileSize() == 0L) ? 100 : ((int)p));
    }
    
    /**
     * Precedence is InProgress, then Cancelled, then Failed, then Done. Any running chunk keeps
     * the task in progress, and a cancelled chunk outranks plain failures. An empty task list
     * yields Done.
     */
    private DownloadChunkTask.ChunkState getChunksState() {
        synchronized (this) {
            int inProgress = 0;
            int cancelled = 0;
            int failed = 0;
            for (final DownloadChunkTask downloadChunkTask : this.chunkTasks) {
                DownloadLog.logVerbose("Chunk task " + downloadChunkTask.getChunk().getId() + " state = " + downloadChunkTask.getState().toString());
                switch (downloadChunkTask.getState()) {
                    // A cancelled chunk also counts as failed
                    case Cancelled: {
                        ++cancelled;
                        ++failed;
                        break;
                    }
                    case Failed: {
                        ++failed;
                        break;
                    }
                    case NotStart:
                    case InProgress:
                    case Cancelling: {
                        ++inProgress;
                        break;
                    }
                    // Chunk states not listed above add to none of the tallies, so they do not
                    // keep the task from reaching Done.
                    default:
                        break;
                }
            }
            if (inProgress > 0) {
                return DownloadChunkTask.ChunkState.InProgress;
            }
            if (cancelled > 0) {
                return DownloadChunkTask.ChunkState.Cancelled;
            }
            if (failed > 0) {
                return DownloadChunkTask.ChunkState.Failed;
            }
            return DownloadChunkTask.ChunkState.Done;
        }
    }
    
    private int getChunkCount() {
        // Files up to 1024 bytes, or of unknown or zero size, use a single chunk; larger files use
        // the configured maximum.
        return (this.info.getFileSize() > 1024L) ? this.config.getMaxChunk() : 1;
    }

    public final void start() {
        DownloadLog.logVerbose("DownloadTask.start() - " + this.taskId);
        // Calls made while the task is in any other state are ignored, so a repeated start() does
        // not submit the task twice.
        if (this.info.getState() == DownloadState.NotStart || this.info.getState() == DownloadState.DownloadFailed) {
            this.cancelFlag[0] = false;
            this.errorCode = -1;
            this.errorMessage = "";
            // Old chunk tasks are dropped so that cancel() and getChunksState see only the tasks
            // of the coming run.
            this.chunkTasks.clear();
            this.executor.submit(this);
        }
    }
    
    @Override
    public final void onChunkCompleted(final DownloadChunk chunk) {
        DownloadLog.logVerbose("DownloadTask.onChunkCompleted() - id = " + chunk.getId());
        if (this.listener != null) {
            // Progress is reported before the state update, so the listener sees the final
            // percentage before onCompleted.
            this.listener.onProgress(this, this.getProgress());
        }
        this.updateTaskState();
    }
    
    @Override
    public final void onChunkFailed(final DownloadChunk chunk, final int err, final String msg) {
        DownloadLog.logVerbose("DownloadTask.onChunkFailed() - id = " + chunk.getId() + ", err = " + err + ", msg = " + msg);
        // Only the latest failure is kept; an earlier chunk's error is overwritten if another
        // chunk fails after it.
        this.errorCode = err;
        this.errorMessage = msg;
        this.updateTaskState();
    }
    
    public final void cancel() {
        DownloadLog.logVerbose("DownloadTask.cancel() - " + this.taskId);
        // In an active state the flag is set once and each current chunk task is cancelled; the
        // chunks then report back, and updateTaskState turns that into Cancelled.
        if (this.info.getState() == DownloadState.Prepare || this.info.getState() == DownloadState.Downloading || this.info.getState() == DownloadState.Verifying) {
            if (!this.cancelFlag[0]) {
                this.cancelFlag[0] = true;
                for (int i = 0; i < this.chunkTasks.size(); ++i) {
                    this.chunkTasks.get(i).cancel();
                }
            }
        }
        else if (this.info.getState() == DownloadState.NotStart) {
            this.updateState(DownloadState.Cancelled);
            if (this.listener != null) {
                this.listener.onCancelled(this);
            }
        }
    }
    
    @Override
    public final void onChunkCancelled(final DownloadChunk chunk) {
        DownloadLog.logVerbose("DownloadTask.onChunkCancelled() - id = " + chunk.getId());
        this.updateTaskState();
    }
    
    public final ChunkedDownloadInfo getInfo() {
        return this.info;
    }
    
    public final DownloadResponse buildResponse() {
        // Takes a snapshot of progress, state and remaining retries for callers outside the task.
        final DownloadResponse response = new DownloadResponse(this.info);
        response.setProgress(this.getProgress());
        response.setState(this.info.getState());
        response.setRetryCount(this.retryCount);
        return response;
    }
    
    @Override
    public final void notifyProgress() {
        if (this.listener != null) {
            this.listener.onProgress(this, this.getProgress());
        }
    }
    
    @Override
    public final void updateSpeed() {
        if (this.info.getState() == DownloadState.Downloading && this.listener != null) {
            this.listener.onProgress(this, this.getProgress());
            long downloaded = 0L;
            final List<DownloadChunk> chunks = this.info.getChunks();
            for (final DownloadChunk ci : chunks) {
                downloaded += ci.getDownloaded();
            }
            // Bytes counted since the last tick; the baseline is reset in run(), so bytes already
            // present from an earlier run are not counted as speed.
            final long diff = downloaded - this.lastDownloadedBytes;
            this.speedMeter.addBytes(diff);
            this.lastDownloadedBytes = downloaded;
            if (this.speedMeter != null) {
                this.listener.onSpeed(this, this.speedMeter.getSpeed());
            }
        }
    }
    
    // Synchronized like the chunk callbacks, so a retry that handleError submits, or a chunk that
    // finishes early, waits until this run has set up all of its chunk tasks.
    @Override
    public synchronized void run() {
        // One pass covers the probe, the file setup and the chunk dispatch; handleError may queue
        // another pass, which waits on this lock.
        DownloadLog.logVerbose("DownloadTask.run() - " + this.taskId);
        this.updateState(DownloadState.Prepare);
        // The started flag makes onStarted fire only for the first run, not for each retry.
        if (!this.started) {
            this.started = true;
            if (this.listener != null) {
                this.listener.onStarted(this);
            }
        }
        HttpURLConnection conn = null;
        try {
            // When the info already has chunks, the probe is skipped and the finally block starts
            // tasks for the existing chunks.
            if (this.info.getChunks().isEmpty()) {
                conn = (HttpURLConnection)new URL(this.info.getUrl()).openConnection();
                // The request asks for an unencoded body so the length the server reports matches
                // the bytes written to disk.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:221.0) Gecko/20100101 Firefox/31.0");
                conn.setRequestProperty("Range", "bytes=0-");
                conn.setConnectTimeout(5000);
                conn.setUseCaches(true);
                // Both a full response and a partial-content response to the open range are
                // accepted as success.
                final int respCode = conn.getResponseCode();
                if (respCode == 200 || respCode == 206) {
                    long contentLength = -1L;
                    String length = null;
                    // The raw header is parsed as a long first, so sizes beyond the int range of
                    // getContentLength() are kept.
                    final List<String> contentLengthHeaders = conn.getHeaderFields().get("Content-Length");
                    if (contentLengthHeaders != null && !contentLengthHeaders.isEmpty()) {
                        length = contentLengthHeaders.get(0);
                        if (length != null) {
                            contentLength = Long.parseLong(length, 10);
                        }
                    }
                    if (contentLength < 0L) {
                        contentLength = conn.getContentLength();
                    }
                    if (contentLength >= 0L) {
                        this.info.setFileSize(contentLength);
                        // The file is set up only here, on a fresh download, never for a resumed
                        // one.
                        if (this.info.getChunks().isEmpty()) {
                            if (this.info.getFileName() == null || "".equals(this.info.getFileName())) {
                                String fileName = getFileNameFromResponse(conn);
                                // Fall back to a name derived from the URL when the server's name is unusable
                                if (fileName == null || "".equals(fileName) || fileName.length() > 255 || !fileName.matches("^[a-zA-Z0-9](?:[a-zA-Z0-9 ._-]*[a-zA-Z0-9])?\\.[a-zA-Z0-9_-]+$")) {
                                    // The pattern needs a letter or digit at both ends of the
                                    // stem, only letters, digits, spaces, dots, underscores or
                                    // hyphens inside it, and an extension. "report v2.pdf" passes,
                                    // but "setup" or "../x.zip" fails and is replaced by the MD5
                                    // of the URL bytes.
                                    fileName = DownloadChunk.computeMd5(this.info.getUrl().getBytes());
                                }
                                this.info.setFileName(fileName);
                            }
                            // Any file at the target path is removed, then the directory is
                            // created and the file preallocated to the full length, so each
                            // chunk's byte range already lies inside the file.
                            if (this.info.getFile().exists()) {
                                this.info.getFile().delete();
                            }
                            new File(this.info.getSavePath()).mkdirs();
                            final RandomAccessFile file = new RandomAccessFile(this.info.getFile().getAbsoluteFile(), "rw");
                            try {
                                file.setLength(contentLength);
                            }
                            finally {
                                file.close();
                            }
                        }
                    }
                    else {
                        // A missing length becomes error -4; as with the other errors, the state
                        // leaves Prepare, so the finally block starts no chunks.
                        this.handleError(-4, "Unable to get the content length.");
                    }
                }
                else {
                    this.handleError(-1, "Unable connect to the uri, the request code is " + respCode);
                }
            }
        }
        catch (MalformedURLException e) {
            DownloadLog.logError(e.getMessage());
            this.handleError(-2, "Malformed resource URL, please refer to: " + e.getMessage());
        }
        catch (UnknownHostException e) {
            DownloadLog.logError(e.getMessage());
            this.handleError(-3, "Unknown hostname, please refer to: " + e.getMessage());
        }
        catch (SocketTimeoutException e) {
            DownloadLog.logError(e.getMessage());
            this.handleError(-7, "Request time out, please refer to: " + e.getMessage());
        }
        catch (IOException e) {
            DownloadLog.logError(e.getMessage());
            this.handleError(-8, "I/O operations is interrupted, please refer to: " + e.getMessage());
        }
        catch (Exception e) {
            DownloadLog.logError(e.getMessage());
            this.handleError(-6, "Unknown error, please refer to: " + e.getMessage());
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
            // The state is still Prepare only when no error was handled in the try block.
            if (this.info.getState() == DownloadState.Prepare) {
                // A cancel() that arrived during the probe ends the task here, before any chunk
                // exists.
                if (this.cancelFlag[0]) {
                    this.updateState(DownloadState.Cancelled);
                    if (this.listener != null) {
                        this.listener.onCancelled(this);
                    }
                }
                else {
                    // Works on a copy so that new chunks are first built up, then added to the
                    // shared list in one call.
                    final List<DownloadChunk> chunks = new ArrayList<>(this.info.getChunks());
                    if (chunks.size() == 0) {
                        final int count = this.getChunkCount();
                        final long chunkSize = this.computeChunkSize(count);
                        DownloadLog.logVerbose("Task id " + this.taskId + " - Total size - " + this.info.getFileSize());
                        DownloadLog.logVerbose("Task id " + this.taskId + " - Chunk size - " + chunkSize);
                        DownloadLog.logVerbose("Task id " + this.taskId + " - Chunk count - " + count);
                        long start = 0L;
                        // With a zero size no chunks are made, and the task is completed directly
                        // below.
                        if (this.info.getFileSize() > 0L) {
                            for (int i = 0; i < count; ++i) {
                                long end;
                                if (i == count - 1) {
                                    end = this.info.getFileSize() - 1L;
                                }
                                else {
                                    end = start + chunkSize - 1L;
                                }
                                DownloadLog.logVerbose("Chunk " + i + " range - " + start + " - " + end);
                                chunks.add(new DownloadChunk(i, start, end));
                                // Example: 10000 bytes in 3 chunks of 3328 give 0-3327 and
                                // 3328-6655, and the last chunk takes the rest, 6656-9999.
                                start = end + 1L;
                            }
                            this.info.getChunks().addAll(chunks);
                        }
                    }
                    this.updateState(DownloadState.Downloading);
                    if (!this.callbackNotified) {
                        this.callbackNotified = true;
                        if (this.listener != null) {
                            this.listener.onDownloading(this);
                        }
                    }
                    if (this.info.getFileSize() > 0L) {
                        this.speedMeter = new SpeedCounter();
                        // The byte count already on disk from a resumed download becomes the speed
                        // baseline.
                        this.lastDownloadedBytes = this.getDownloadedBytes();
                        this.chunkTasks.clear();
                        for (int i = 0; i < chunks.size(); ++i) {
                            // The bandwidth limit from the config is passed to every chunk task,
                            // and each task reports back to this object.
                            final DownloadChunkTask task = new DownloadChunkTask(this.info, chunks.get(i), this.config.getBandwidthLimit(), this);
                            this.chunkTasks.add(task);
                            // A cancel() after the flag check above found no chunk task to cancel.
                            if (this.cancelFlag[0]) {
                                // A cancel() made between the flag check above and this point
                                // found no task to cancel, so this task is cancelled before it is
                                // submitted.
                                task.cancel();
                            }
                            this.executor.submit(task);
                        }
                    }
                    else {
                        if (this.listener != null) {
                            // A zero-length download has no chunk to report progress, so it is set
                            // to 100 before completion.
                            this.listener.onProgress(this, 100);
                        }
                        this.updateState(DownloadState.Downloaded);
                        if (this.listener != null) {
                            this.listener.onCompleted(this);
                        }
                    }
                }
            }
        }
    }
}
