/*
 * Holds one chunk's range and write position and derives its size, downloaded and remaining
 * counts. Also offers static MD5 helpers for a file on disk or a byte array.
 */
package com.bytedance.downloader.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CancellationException;

/**
 * One byte range of a file, both ends included. current is the offset of the last byte written,
 * so it starts at start - 1 and a chunk resumes from current + 1.
 */
public class DownloadChunk {
    private final int id;
    private final long start;
    private final long end;
    /**
     * Volatile, so a value written by the download thread is seen by threads reading progress
     * without a lock.
     */
    private volatile long current;

    public DownloadChunk(int id, long start, long end) {
        this.id = id;
        this.start = start;
        this.end = end;
        // Example: a chunk 0..99 starts with current = -1, so getDownloaded gives 0 and
        // getRemaining gives 100.
        this.current = start - 1;
    }

    public int getId() {
        return id;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    /**
     * Counts the bytes after current up to end, inclusive; it is 0 once current reaches end.
     */
    public long getRemaining() {
        return end - current;
    }

    public long getDownloaded() {
        return current - start + 1;
    }

    /**
     * Both ends count: start 100 and end 199 give 100 bytes.
     */
    public long getSize() {
        return end - start + 1;
    }

    /**
     * The file's MD5 in lower-case hex; throws CancellationException once cancelFlag[0] is set.
     */
    public static String computeMd5(String path, boolean[] cancelFlag) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[64 * 1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                // Checked once per 64 KB buffer, so a cancel takes effect at the next read. The
                // exception is unchecked and not caught below, so it reaches the caller.
                if (cancelFlag[0]) {
                    throw new CancellationException("md5 of " + path + " cancelled");
                }
                digest.update(buf, 0, len);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // I/O failures and a missing MD5 algorithm are logged, and null is returned in place
            // of a digest.
            DownloadLog.logException(e);
            return null;
        }
    }

    public static String computeMd5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String hex(byte[] digest) {
        // Sign 1 reads the digest as unsigned. %032x pads with leading zeros, so a digest whose
        // first byte is 0 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
