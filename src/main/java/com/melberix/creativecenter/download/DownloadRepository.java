/*
 * Turns a DownloadFile into an Observable by starting a download through one lazily created
 * DownloadManager.
 */
package com.melberix.creativecenter.download;

import app.net.download.DownloadManager;

import io.reactivex.Observable;

/**
 * 文件下载的下载库。
 */

public class DownloadRepository {
    private DownloadManager downloader;

    private static class InstanceHolder {
        private static final DownloadRepository instance = new DownloadRepository();
    }

    public static DownloadRepository getInstance() {
        return InstanceHolder.instance;
    }

    private DownloadRepository() {

    }

    public Observable<DownloadFile> downloadFile(DownloadFile file) {
        if (downloader == null) {
            downloader = new DownloadManager();
        }

        // Each progress value is written into the given DownloadFile and that same object is
        // re-emitted, so every emission shares one instance.
        return downloader.download(file.getDownloadUrl(), file.getSavePath()).flatMap(progress -> {
            file.progress = progress;
            return Observable.just(file);
        });
    }
}
