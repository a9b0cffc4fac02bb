/*
 * Bundles an identifier with the file to download and the archive to unpack, forming the unit the
 * download queues work on.
 */
package com.melberix.creativecenter.download;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.unzip.UnzipInfo;

public class MaterialTask {
    private String uuid;
    private DownloadFile downloadFile;
    private UnzipInfo unzipInfo;

    public MaterialTask(String uuid, @NonNull DownloadFile downloadFile, @NonNull UnzipInfo unzipInfo) {
        this.uuid = uuid;
        this.downloadFile = downloadFile;
        this.unzipInfo = unzipInfo;
    }

    /**
     * Shallow copy: the new task shares the same DownloadFile and UnzipInfo, so progress written
     * later shows through it.
     */
    public MaterialTask copy() {
        return new MaterialTask(uuid, downloadFile, unzipInfo);
    }

    public DownloadFile getDownloadFile() {
        return downloadFile;
    }

    public UnzipInfo getUnzipInfo() {
        return unzipInfo;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "MaterialTask{" +
                "uuid='" + uuid + '\'' +
                ", downloadFile=" + downloadFile +
                ", unZipInfo=" + unzipInfo +
                '}';
    }
}
