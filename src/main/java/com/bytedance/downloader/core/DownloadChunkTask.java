/*
 * Fetches one chunk's byte range over HTTP and writes it into the target file through a
 * memory-mapped region, advancing the chunk's current offset as bytes arrive. run handles an early
 * cancel or an already finished chunk before calling downloadChunk, which reports completed,
 * cancelled or failed with a code through the listener. cancel may come from another thread and
 * only sets the volatile state, which the read loop checks before writing each buffer. A static
 * counter of tasks inside downloadChunk splits an optional speed limit evenly among them.
 */
package com.bytedance.downloader.core;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one byte range of a ChunkedDownloadInfo on the calling thread and reports the result
 * through the listener.
 */
public final class DownloadChunkTask implements Runnable {
    /**
     * Counts tasks currently inside downloadChunk across all instances; it rises at the start of
     * the try and falls in finally, so each speed-limit split sees only live downloads.
     */
    private static final AtomicInteger runningTaskCounts = new AtomicInteger(0);

    private final DownloadChunk chunk;
    private final ChunkedDownloadInfo info;
    private final ChunkListener listener;
    private final int maxSpeedLimit;
    private final SpeedCounter counter;
    /**
     * Volatile because cancel may set it from another thread while the read loop polls it.
     */
    private volatile ChunkState state;
    public DownloadChunkTask(ChunkedDownloadInfo info, DownloadChunk chunk, int maxSpeedLimit, ChunkListener listener) {
        this.state = ChunkState.NotStart;
        this.info = info;
        this.chunk = chunk;
        this.maxSpeedLimit = maxSpeedLimit;
        this.listener = listener;
        counter = new SpeedCounter();
    }

    private void setState(ChunkState state) {
        DownloadLog.logVerbose("DownloadChunkTask.enterState() - id = " + chunk.getId() + ", state = " + state.toString());
        this.state = state;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            DownloadLog.logException(e);
        }
    }

    private void downloadChunk() {
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        BufferedInputStream bis = null;
        try {
            DownloadChunkTask.runningTaskCounts.incrementAndGet();
            URL url = new URL(this.info.getUrl());
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:221.0) Gecko/20100101 Firefox/31.0");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // current holds the offset of the last byte written, so the request and the file
            // position resume at the byte after it.
            long from = this.chunk.getCurrent() + 1L;
            conn.setRequestProperty("Range", "bytes=" + from + "-" + this.chunk.getEnd());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            DownloadLog.logVerbose("Chunk task " + this.chunk.getId() + " responseCode = " + responseCode);
            // A partial response (206) counts as success, and a full one (200) only for a request
            // from byte zero, since its body starts at offset zero whatever the range.
            if(responseCode != 206 && (responseCode != 200 || from != 0L)) {
                this.setState(ChunkState.Failed);
                if(this.listener != null) {
                    this.listener.onChunkFailed(this.chunk, -1, "Unable connect to the uri, the request code is " + responseCode);
                }
            } else {
                bis = new BufferedInputStream(conn.getInputStream());
                raf = new RandomAccessFile(this.info.getFile(), "rwd");
                raf.seek(from);
                // Maps exactly the remaining bytes from the resume offset; a body longer than that
                // makes put throw, which ends in the generic failure with code -6.
                MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, from, this.chunk.getRemaining());
                // Whole percent already reached, e.g. 512 of 2048 bytes gives 25; the loop
                // refreshes and reports speed only when this integer changes.
                int lastReportedProgress = (int)((float) this.chunk.getDownloaded() / this.chunk.getSize() * 100.0F);
                long windowStart = System.currentTimeMillis();
                this.counter.record(0L);
                long currentBlockSize = 0L;
                byte buf[] = new byte[10240];
                int len;
                while ((len = bis.read(buf)) != -1) {
                    // Checked before writing, so bytes read after a cancel are dropped and current
                    // stays at the last written byte.
                    if (state == ChunkState.Cancelling) {
                        break;
                    }
                    buffer.put(buf, 0, len);
                    this.chunk.setCurrent(this.chunk.getCurrent() + len);
                    this.counter.record(len);
                    float nextProgress = (float) this.chunk.getDownloaded() / this.chunk.getSize() * 100.0F;
                    if ((int)nextProgress != lastReportedProgress) {
                        lastReportedProgress = (int)nextProgress;
                        if (this.listener != null) {
                            this.counter.refresh();
                            this.listener.updateSpeed();
                        }
                    }
                    // A limit of zero or less turns throttling off.
                    if (maxSpeedLimit > 0) {
                        // Bytes allowed per second for this task: the limit is shared among all running chunk tasks
                        long maxBlockSize = (long)this.maxSpeedLimit << 10 << 10;
                        // With a limit of 8 and two running tasks: 8 << 20 is 8388608, divided by
                        // 8 gives 1048576, divided by 2 gives 524288 bytes per one-second window.
                        maxBlockSize /= 8L;
                        // Never zero here, since this task incremented the counter before
                        // connecting.
                        maxBlockSize /= DownloadChunkTask.runningTaskCounts.get();
                        currentBlockSize += len;
                        // Once the window's quota is used, the thread sleeps out the rest of the
                        // second and a new window starts; a window that already took a second or
                        // more starts over without sleeping.
                        if (currentBlockSize >= maxBlockSize) {
                            long cost = System.currentTimeMillis() - windowStart;
                            if (cost < 1000L) {
                                try {
                                    // Clamps a negative elapsed time, as when the wall clock moves
                                    // back, so the sleep never exceeds one second.
                                    if (cost < 0L) {
                                        cost = 0L;
                                    }

                                    Thread.sleep(1000L - cost);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // Stops at the next read as a cancel does, keeping the interrupt.
                                    Thread.currentThread().interrupt();
                                    this.setState(ChunkState.Cancelling);
                                }
                            }

                            windowStart = System.currentTimeMillis();
                            currentBlockSize = 0L;
                        }
                    }
                }
                // A cancel noticed after the last byte arrived still ends as Done. A stream that ends
                // before the chunk's last byte fails, so a retry resumes it.
                if(state == ChunkState.Cancelling && chunk.getRemaining() > 0L) {
                    setState(ChunkState.Cancelled);
                    if(listener != null) {
                        listener.onChunkCancelled(chunk);
                    }
                } else if(chunk.getRemaining() > 0L) {
                    setState(ChunkState.Failed);
                    if(listener != null) {
                        listener.onChunkFailed(chunk, -8, "I/O operations is interrupted, the stream ended " + chunk.getRemaining() + " bytes before the chunk's end");
                    }
                } else {
                    setState(ChunkState.Done);
                    if (listener != null) {
                        listener.onChunkCompleted(chunk);
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            DownloadLog.logError(e.getMessage());
            this.setState(ChunkState.Failed);
            if(this.listener != null) {
                this.listener.onChunkFailed(this.chunk, -7, "Request time out, please refer to: " + e.getMessage());
            }
        } catch (Exception e) {
            DownloadLog.logError(e.getMessage() != null?e.getMessage():e.toString());
            this.setState(ChunkState.Failed);
            if(this.listener != null) {
                this.listener.onChunkFailed(this.chunk, -6, "Unknown error, please refer to: " + e.getMessage());
            }
        } finally {
            // Runs on every path, so the counter drops even when connecting fails.
            closeQuietly(bis);
            closeQuietly(raf);
            if(conn != null) {
                conn.disconnect();
            }
            runningTaskCounts.decrementAndGet();
        }

    }

    /**
     * Only NotStart and InProgress move to Cancelling; the later cases fall through to nothing,
     * leaving finished or already cancelling tasks unchanged.
     */
    public final void cancel() {
        switch (this.state) {
            case NotStart:
            case InProgress:
                this.setState(ChunkState.Cancelling);
            case Cancelling:
            case Cancelled:
            case Failed:
            case Done:
        }

    }

    public final DownloadChunk getChunk() {
        return this.chunk;
    }

    public final ChunkState getState() {
        return this.state;
    }

    @Override
    public final void run() {
        DownloadLog.logVerbose("DownloadChunkTask.run() - " + this.chunk.getId() + "-" + this.chunk.getStart() + "-" + this.chunk.getCurrent() + "-" + this.chunk.getEnd() + "-" + this.chunk.getRemaining());
        // A task cancelled before it ran reports Cancelled without opening a connection.
        if (this.state != ChunkState.Cancelling && this.state != ChunkState.Cancelled) {
            this.setState(ChunkState.InProgress);
            if(this.listener != null) {
                // Called before any bytes move, including for a chunk that turns out to be
                // complete already.
                this.listener.notifyProgress();
            }

            // Nothing left to fetch completes the chunk at once without a request.
            if(this.chunk.getRemaining() <= 0L) {
                this.setState(ChunkState.Done);
                if(this.listener != null) {
                    this.listener.onChunkCompleted(this.chunk);
                }
            } else {
                this.downloadChunk();
            }
        } else {
            this.setState(ChunkState.Cancelled);
            if(this.listener != null) {
                this.listener.onChunkCancelled(this.chunk);
            }
        }

    }
    public static enum ChunkState {
        NotStart,
        InProgress,
        Cancelling,
        Cancelled,
        Failed,
        Done;

        /**
         * Returns a fresh copy of the constants, so changing the array does not affect other
         * callers.
         */
        public static ChunkState[] copyValues() {
            return values().clone();
        }
    }}
