/*
 * Callbacks MaterialDownloadQueue fires as each task starts, reports progress, completes or fails,
 * and when its queue empties.
 */
package com.melberix.creativecenter.download;

/**
 * 下载任务的监听器。
 */

public interface DownloadListener {
    void onAllComplete();

    void onTaskProgress(MaterialTask task);

    void onTaskComplete(MaterialTask task);

    void onTaskStart(MaterialTask downloadFile);

    void onTaskError(MaterialTask task, Exception e);
}
