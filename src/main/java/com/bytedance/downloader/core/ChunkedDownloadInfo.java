/*
 * Extends a copied DownloadInfo with a mutable list of byte-range chunks and a download state,
 * which starts as NotStart.
 */
package com.bytedance.downloader.core;

import java.util.ArrayList;
import java.util.List;

public final class ChunkedDownloadInfo extends DownloadInfo {
    private final List<DownloadChunk> chunks = new ArrayList<>();
    private DownloadState state;


    public ChunkedDownloadInfo(DownloadInfo info) {
        super(info);
        this.state = DownloadState.NotStart;
    }

    /**
     * Returns the live list, so callers add or remove chunks on this object itself.
     */
    public final List<DownloadChunk> getChunks() {
        return this.chunks;
    }


    public final void setState(DownloadState state) {
        this.state = state;
    }

    public final DownloadState getState() {
        return this.state;
    }
}
