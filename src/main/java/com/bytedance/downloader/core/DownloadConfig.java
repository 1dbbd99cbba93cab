/*
 * Holds the downloader's settings, filled only through Builder. Builder writes straight into one
 * DownloadConfig and build hands that same object back. build also passes the logger flag, twice,
 * and the cache directory's absolute path to DownloadLog.init.
 */
package com.bytedance.downloader.core;

import java.io.File;

public class DownloadConfig {
    /**
     * Both limits default to 1: one running task, with one chunk each.
     */
    private int maxTask = 1;
    private int maxChunk = 1;
    /**
     * Defaults to 0 and is stored as given, with no lower bound.
     */
    private int retryCount;
    private boolean disappearWhenTaskIsDone;
    private boolean overwriteExistTask;
    private boolean supportBreakpointResume;
    private boolean supportFileVerification;

    public int getMaxTask() {
        return maxTask;
    }

    public int getMaxChunk() {
        return maxChunk;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * In MB/s, 0 for none; no caller sets a limit.
     */
    public int getBandwidthLimit() {
        return 0;
    }

    public boolean disappearWhenTaskIsDone() {
        return disappearWhenTaskIsDone;
    }

    public boolean overwriteExistTask() {
        return overwriteExistTask;
    }

    public boolean supportBreakpointResume() {
        return supportBreakpointResume;
    }

    public boolean isSupportFileVerification() {
        return supportFileVerification;
    }

    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();
        private boolean logger;
        private File cacheDirectory;

        public Builder maxTask(int maxTask) {
            // Values below 1 are raised to 1, so maxTask(0) still allows one running task.
            config.maxTask = Math.max(1, maxTask);
            return this;
        }

        public Builder maxChunk(int maxChunk) {
            // Same floor as maxTask: maxChunk(-3) stores 1.
            config.maxChunk = Math.max(1, maxChunk);
            return this;
        }

        public Builder retryCount(int retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public Builder disappearWhenTaskIsDone(boolean disappear) {
            config.disappearWhenTaskIsDone = disappear;
            return this;
        }

        public Builder overwriteExistTask(boolean overwrite) {
            config.overwriteExistTask = overwrite;
            return this;
        }

        public Builder supportBreakpointResume(boolean support) {
            config.supportBreakpointResume = support;
            return this;
        }

        public Builder supportFileVerification(boolean support) {
            config.supportFileVerification = support;
            return this;
        }

        /**
         * Console and file log of the downloader; the files go under cacheDirectory/logger.
         */
        public Builder logger(boolean enabled) {
            this.logger = enabled;
            return this;
        }

        public Builder cacheDirectory(File directory) {
            this.cacheDirectory = directory;
            return this;
        }

        public DownloadConfig build() {
            // A null cache directory passes null as the path.
            DownloadLog.init(logger, logger, cacheDirectory == null ? null : cacheDirectory.getAbsolutePath());
            // Returns the builder's single instance, so a setter called after build changes the
            // config already handed out.
            return config;
        }
    }
}
