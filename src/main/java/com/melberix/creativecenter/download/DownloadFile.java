/*
 * Holds one download's source URL, target path and latest percentage, and is passed through the
 * download and unzip steps as a mutable record.
 */
package com.melberix.creativecenter.download;

/**
 * 基本下载文件。
 */

public class DownloadFile {

    private String downloadUrl;

    private String savePath;

    /**
     * Package-private so DownloadRepository can write each progress value; the download callers
     * start unzipping when it reads 100.
     */
    int progress;

    public DownloadFile(String downloadUrl, String savePath) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
    }

    /**
     * 返回下载地址与保存路径互换后的副本。
     */
    public DownloadFile reversed() {
        DownloadFile file = new DownloadFile(savePath, downloadUrl);
        file.progress = progress;

        return file;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getProgress() {
        return progress;
    }

    public String getSavePath() {
        return savePath;
    }

    @Override
    public String toString() {
        return "DownloadFile{" +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", savePath='" + savePath + '\'' +
                ", progress=" + progress +
                '}';
    }
}
