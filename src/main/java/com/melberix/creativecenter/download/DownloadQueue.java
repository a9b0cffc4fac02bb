/*
 * Downloads DownloadFile entries one at a time in insertion order, reporting to an optional
 * Listener. Callers enqueue files and then call processNext themselves, since enqueue does not
 * start anything; each successful download removes its file and calls processNext again until the
 * queue is empty. The head stays in the queue while it downloads, so a failure leaves it there and
 * stops the chain.
 */
package com.melberix.creativecenter.download;

import androidx.annotation.NonNull;

import app.nemo.util.FileUtils;
import app.nemo.util.NemoLogger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Vector;

/**
 * 下载文件的队列。
 */

public class DownloadQueue {
    private DownloadFile currentFile;
    private final Vector<DownloadFile> queue = new Vector<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Listener listener;

    /**
     * Only appends; processing starts on the next processNext call.
     */
    public void enqueue(@NonNull DownloadFile downloadFile) {
        queue.add(downloadFile);
    }

    /**
     * Disposes in-flight downloads before emptying the queue, so their callbacks stop.
     */
    public void clearQueue() {
        disposables.clear();
        queue.clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * An empty queue reports onAllComplete; otherwise any existing file at the head's save path is
     * deleted before the new download starts.
     */
    public void processNext() {
        if (queue.size() == 0) {
            if (listener != null) {
                listener.onAllComplete();
            }

            NemoLogger.logError("startTask:onComplete");
            return;
        }

        currentFile = queue.firstElement();
        if (currentFile == null) {
            return;
        }

        if (listener != null) {
            listener.onFileStart(currentFile);
        }
        File newFile = new File(currentFile.getSavePath());
        if (newFile.exists()) {
            FileUtils.deleteRecursively(newFile);
        }

        DownloadRepository.getInstance().downloadFile(currentFile)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadFile>() {
                    @Override
                    public void onNext(@NonNull DownloadFile file) {
                        NemoLogger.logError("DownloadManager:" + file);
                        if (listener != null) {
                            listener.onFileComplete(currentFile);
                        }
                    }

                    @Override
                    public void onComplete() {
                        queue.remove(currentFile);
                        currentFile = null;
                        processNext();
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (listener != null) {
                            listener.onFileError(currentFile, new Exception(t));
                        }
                        currentFile = null;
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    public interface Listener {
        void onAllComplete();

        void onFileError(DownloadFile downloadFile, Exception exception);

        void onFileComplete(DownloadFile downloadFile);

        void onFileStart(DownloadFile downloadFile);
    }
}
