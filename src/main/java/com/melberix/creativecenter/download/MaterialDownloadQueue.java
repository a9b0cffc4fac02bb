/*
 * Runs MaterialTasks one at a time through a process-wide queue: each task's file is downloaded,
 * unzipped when progress reaches 100, and reported to the DownloadListener on the main thread.
 * enqueue starts processing only when idle, and each successful task is removed and followed by
 * processNext, so tasks run in insertion order until the list is empty. A running task stays at
 * the head of tasks with currentTask pointing to it; on failure currentTask is cleared but the
 * task stays, and processing halts until processNext is called again.
 */
package com.melberix.creativecenter.download;

import androidx.annotation.NonNull;

import app.nemo.util.FileUtils;
import app.nemo.util.NemoLogger;

import com.melberix.creativecenter.unzip.UnzipHelper;
import com.melberix.creativecenter.unzip.UnzipInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Vector;

/**
 * 素材下载队列（单例）。
 */

public class MaterialDownloadQueue {
    /**
     * Non-null only while a task is downloading or unzipping; the async callbacks read it, and it
     * is the head of tasks.
     */
    private MaterialTask currentTask;
    private DownloadListener listener;
    private final Vector<MaterialTask> tasks = new Vector<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 将任务加入队列，如果当前没有任务在处理，则开始处理。
     *
     * @param task 任务
     * @return 表示该任务是否已加入队列
     */
    public boolean enqueue(@NonNull MaterialTask task) {
        // List.add on a Vector returns true, so duplicates are accepted and the result is true for
        // every task.
        boolean enqueued = tasks.add(task);
        if (enqueued) {
            if (currentTask == null) {
                processNext();
            }
        }

        return enqueued;
    }

    /**
     * Also matches the running task, which stays in tasks until it completes.
     */
    public boolean containsUuid(String uuid) {
        for (MaterialTask task : tasks) {
            if (task.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when tasks wait but none runs, as after a failed task whose entry is left in the list.
     */
    public boolean hasPendingTasks() {
        return tasks.size() > 0 && currentTask == null;
    }

    /**
     * 判断是否有任务正在处理。
     *
     * @return 如果正在处理一项任务，则返回 true
     */
    public boolean isRunning() {
        return currentTask != null;
    }

    static class InstanceHolder {
        private static final MaterialDownloadQueue instance = new MaterialDownloadQueue();
    }

    public static MaterialDownloadQueue getInstance() {
        return InstanceHolder.instance;
    }

    private MaterialDownloadQueue() {

    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void processNext() {
        if (tasks.size() == 0) {
            if (listener != null) {
                listener.onAllComplete();
            }

            NemoLogger.logError("startTask:onComplete");
            return;
        }

        // The head is read but not removed; onComplete removes it.
        currentTask = tasks.firstElement();
        if (currentTask == null) {
            return;
        }

        if (listener != null) {
            listener.onTaskStart(currentTask);
        }
        // Any file left at the save path is deleted so the download starts without a leftover
        // file.
        File newFile = new File(currentTask.getDownloadFile().getSavePath());
        if (newFile.exists()) {
            FileUtils.deleteRecursively(newFile);
        }

        DownloadRepository.getInstance().downloadFile(currentTask.getDownloadFile())
                .flatMap(new Function<DownloadFile, ObservableSource<MaterialTask>>() {
                    @Override
                    public ObservableSource<MaterialTask> apply(@NonNull DownloadFile file) throws Exception {
                        if (currentTask.getUnzipInfo() != null && file.progress == 100) {
                            return UnzipHelper.INSTANCE.unzip(currentTask.getUnzipInfo()).flatMap(new Function<UnzipInfo, ObservableSource<MaterialTask>>() {
                                @Override
                                public ObservableSource<MaterialTask> apply(@NonNull UnzipInfo unzipInfo) throws Exception {
                                    return Observable.just(currentTask);
                                }
                            });
                        }
                        return Observable.just(currentTask);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaterialTask>() {
                    @Override
                    public void onNext(@NonNull MaterialTask file) {
                        NemoLogger.logError("DownloadManager:" + file);
                        if (listener != null) {
                            // The listener receives a copy, which shares the task's DownloadFile
                            // and UnzipInfo, so it sees the updated progress.
                            listener.onTaskProgress(currentTask == null ? null : currentTask.copy());
                        }
                    }

                    @Override
                    public void onComplete() {
                        NemoLogger.logError("DownloadManager:onComplete");
                        // Copied before currentTask is cleared, so the listener still gets the
                        // finished task.
                        MaterialTask task = currentTask == null ? null : currentTask.copy();

                        // Removal and clearing happen before onTaskComplete, so the listener sees
                        // the queue already advanced; processNext then starts the next task or
                        // reports onAllComplete.
                        tasks.remove(currentTask);
                        currentTask = null;
                        if (listener != null) {
                            listener.onTaskComplete(task);
                        }
                        processNext();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failed task stays in tasks and processNext is not called, so the
                        // queue halts with hasPendingTasks true.
                        MaterialTask task = currentTask == null ? null : currentTask.copy();

                        currentTask = null;
                        if (listener != null) {
                            listener.onTaskError(task, new Exception(e));
                        }
                        NemoLogger.logError("DownloadManager:onError:" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }
}
