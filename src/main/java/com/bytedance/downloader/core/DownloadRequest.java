/*
 * Builder fills one DownloadRequest through DownloadInfo's package-private setters and its public
 * md5 field. build returns that same instance rather than a copy.
 */
package com.bytedance.downloader.core;

/**
 * A download asked of the dispatcher.
 */
public class DownloadRequest extends DownloadInfo {
    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.setUrl(url);
            return this;
        }

        public Builder md5(String md5) {
            request.md5 = md5;
            return this;
        }

        public Builder fileName(String fileName) {
            request.setFileName(fileName);
            return this;
        }

        public Builder savePath(String savePath) {
            request.setSavePath(savePath);
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
