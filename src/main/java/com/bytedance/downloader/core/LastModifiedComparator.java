package com.bytedance.downloader.core;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, oldest first, so Collections.min in FileLogger picks the
 * oldest file.
 */
final class LastModifiedComparator implements Comparator<File> {
    @Override
    public final int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
