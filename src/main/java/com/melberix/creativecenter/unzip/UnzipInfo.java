/*
 * Holds the zip path, destination directory, password and progress for one extraction. The
 * constructor sets only the two paths, and progress is package-visible so code in this package can
 * update it.
 */
package com.melberix.creativecenter.unzip;

public class UnzipInfo {
    private String zipFilePath; //需要解压的文件的路径
    private String destPath;//解压到的本地
    private String psd;//解压文件的密码
    int progress; //解压的进度

    public UnzipInfo(String zipFilePath, String destPath) {
        this.zipFilePath = zipFilePath;
        this.destPath = destPath;
    }

    public String getDestPath() {
        return destPath;
    }

    /**
     * Returns the last value written to progress, which is 0 until something in the package sets
     * it.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 解压密码
     */
    public String getPsd() {
        return psd;
    }

    /**
     * 解压的文件路径
     */
    public String getZipFilePath() {
        return zipFilePath;
    }

    @Override
    public String toString() {
        return "UnzipInfo{" +
                "zipFilePath='" + zipFilePath + '\'' +
                ", destPath='" + destPath + '\'' +
                ", psd='" + psd + '\'' +
                ", progress=" + progress +
                '}';
    }
}
