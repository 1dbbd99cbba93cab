/*
 * Reports each chunk's completion, failure or cancel, and asks for progress and speed updates.
 */
package com.bytedance.downloader.core;

interface ChunkListener {
    void onChunkCompleted(DownloadChunk chunk);

    void onChunkFailed(DownloadChunk chunk, int errorCode, String message);

    void onChunkCancelled(DownloadChunk chunk);

    void notifyProgress();

    void updateSpeed();
}
