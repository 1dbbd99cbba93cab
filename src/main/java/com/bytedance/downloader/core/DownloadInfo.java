/*
 * Plain holder of a download's target and expected checksum. The copy constructor copies each
 * field, so requests, responses and chunked infos can start from another info.
 */
package com.bytedance.downloader.core;

import java.io.File;

/**
 * What to download and where to: the url, the file name and folder, the expected MD5 and, once
 * the server has told it, the size.
 */
public class DownloadInfo {
    private String url;
    private String fileName;
    private String savePath;
    /**
     * -1 until a size is set.
     */
    private long fileSize = -1L;
    public String md5;

    /**
     * Package-private; DownloadRequest.Builder in this package creates requests through it.
     */
    DownloadInfo() {
    }

    public DownloadInfo(DownloadInfo info) {
        this.url = info.url;
        this.fileName = info.fileName;
        this.savePath = info.savePath;
        this.fileSize = info.fileSize;
        this.md5 = info.md5;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public File getFile() {
        // Builds a new File on each call. A null savePath leaves the name alone, resolved against
        // the working directory.
        return new File(savePath, fileName);
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", fileName=" + fileName + ", savePath=" + savePath + ", fileSize=" + fileSize + ", md5=" + md5 + '}';
    }
}
