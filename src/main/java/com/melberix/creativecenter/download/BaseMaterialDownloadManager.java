/*
 * Downloads the base material zip once through a process-wide singleton, unpacks it and moves its
 * contents into the app's resource folders, then posts an EventBus success or error event.
 * startBaseMaterialDownload builds a MaterialTask with fixed temp paths under userDataDir, and
 * startDownload runs the download and unzip on an IO thread and handles the result on the main
 * thread. The currentTask field acts as the busy flag: it is set before the download and cleared
 * on success, failure or a missing network, so isDownloading reflects it and a new start is
 * ignored while it is set.
 */
package com.melberix.creativecenter.download;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.event.BaseMaterialDownloadErrorEvent;
import com.melberix.creativecenter.event.BaseMaterialDownloadSuccessEvent;
import com.melberix.creativecenter.unzip.UnzipHelper;
import com.melberix.creativecenter.unzip.UnzipInfo;
import com.melberix.creativecenter.util.NetworkUtils;
import com.melberix.creativestore.bean.BaseMaterialInfo;

import app.nemo.util.FileUtils;
import app.nemo.util.MaterialIndexCache;
import app.nemo.util.NemoLogger;
import app.net.download.DownloadFiles;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础素材下载和加载的下载管理器。
 */

public class BaseMaterialDownloadManager {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by any failed attempt: no network, a download or unzip error, or a failing file move;
     * cleared when an attempt starts.
     */
    private boolean hasError = false;

    /**
     * Null when idle; the async callbacks read this field directly, so it stays set until
     * onComplete or onError.
     */
    private MaterialTask currentTask;

    /**
     * The JVM creates the instance when this holder is first initialised, on the first getInstance
     * call.
     */
    static class InstanceHolder {
        private static final BaseMaterialDownloadManager instance = new BaseMaterialDownloadManager();
    }

    public static BaseMaterialDownloadManager getInstance() {
        return BaseMaterialDownloadManager.InstanceHolder.instance;
    }

    private BaseMaterialDownloadManager() {

    }

    /**
     * Regular files directly under destPath/1 go to baseDir; inside each of its subfolders, only
     * child folders whose name contains "drawable" (checked first) or "raw" have their files
     * moved, to drawableDir or rawDir. For example base/1/res/drawable-xhdpi/icon.png becomes
     * drawableDir + "icon.png", that prefix being joined without a separator, unlike baseDir +
     * "/".
     */
    private void moveDownloadedFiles() {
        if (currentTask == null) {
            return;
        }

        String path = currentTask.getUnzipInfo().getDestPath() + "/1";
        File[] files = new File(path).listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                File[] fs = file.listFiles();
                for (File f : fs) {
                    if (f.isDirectory()) {
                        if (f.getName().contains("drawable")) {
                            File[] res = f.listFiles();
                            for (File child : res) {
                                String destFilePath = CreativeCenterUtils.getInstance().drawableDir + child.getName();
                                FileUtils.moveFileCreatingParent(child.getAbsolutePath(), destFilePath);
                            }
                        } else if (f.getName().contains("raw")) {
                            File[] res = f.listFiles();
                            for (File child : res) {
                                String destFilePath = CreativeCenterUtils.getInstance().rawDir + child.getName();
                                FileUtils.moveFileCreatingParent(child.getAbsolutePath(), destFilePath);
                            }
                        }
                    }
                }
            } else {
                String destFilePath = CreativeCenterUtils.getInstance().baseDir + "/" + file.getName();
                FileUtils.moveFileCreatingParent(file.getAbsolutePath(), destFilePath);
            }
        }

        // The index reload runs only after every file has been moved.
        MaterialIndexCache.getInstance().loadCachedIndex();
        // 删除临时目录和ZIP
        DownloadFiles.deleteFile(path);
        DownloadFiles.deleteFile(currentTask.getDownloadFile().getSavePath());
    }

    /**
     * The download emits progress updates; the one at 100 is swapped for the unzip of the archive
     * before the task passes on, and results arrive on the main thread.
     */
    private void startDownload() {
        if (currentTask == null) {
            return;
        }
        // Without a network the task is cleared so that a later start can try again, and an error
        // event is posted.
        if (!NetworkUtils.isNetworkConnected(CreativeCenterUtils.getInstance().getApplication())) {
            hasError = true;
            currentTask = null;
            EventBus.getDefault().post(new BaseMaterialDownloadErrorEvent());
            return;
        }

        hasError = false;
        DownloadRepository.getInstance().downloadFile(currentTask.getDownloadFile())
                .flatMap(new Function<DownloadFile, ObservableSource<MaterialTask>>() {
                    @Override
                    public ObservableSource<MaterialTask> apply(@NonNull DownloadFile file) throws Exception {
                        // Values below 100 pass straight through as the task, so onNext also fires
                        // for each progress step.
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
                        NemoLogger.logError("BaseMaterialDownloadManager:" + file);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the download and unzip both finish, so the unpacked files
                        // exist.
                        NemoLogger.logError("BaseMaterialDownloadManager: onComplete");
                        try {
                            // If the move throws, the task is cleared and an error event is
                            // posted instead of a success event.
                            moveDownloadedFiles();

                            // Cleared before posting, so a subscriber checking isDownloading
                            // already sees false.
                            currentTask = null;
                            EventBus.getDefault().post(new BaseMaterialDownloadSuccessEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                            hasError = true;
                            currentTask = null;
                            EventBus.getDefault().post(new BaseMaterialDownloadErrorEvent());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        NemoLogger.logError("BaseMaterialDownloadManager: onError");
                        // Ends the attempt like a missing network: flag set, task dropped, error
                        // event posted.
                        hasError = true;
                        currentTask = null;
                        EventBus.getDefault().post(new BaseMaterialDownloadErrorEvent());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    public boolean isDownloading() {
        return currentTask != null;
    }

    public boolean hasError() {
        return hasError;
    }

    /**
     * If the base resources are ready any task is dropped; otherwise, when nothing runs,
     * CreativeCenterUtils is asked to download the base materials again.
     */
    public void resetIfNeeded() {
        hasError = false;
        if (CreativeCenterUtils.isBaseResourceReady()) {
            currentTask = null;
        } else {
            if (currentTask == null) {
                CreativeCenterUtils.getInstance().downloadBaseMaterials();
            }
        }
    }

    public void setError(boolean error) {
        hasError = error;
    }

    /**
     * 启动基础素材下载。
     *
     * @param baseMaterialInfo 基础素材信息
     */
    public void startBaseMaterialDownload(BaseMaterialInfo baseMaterialInfo) {
        // Returns early when resources are ready or a task already runs; otherwise builds a fresh
        // task and starts it.
        hasError = false;
        if (CreativeCenterUtils.isBaseResourceReady()) {
            currentTask = null;
            return;
        }

        // 基础素材已在下载。
        if (currentTask != null) {
            return;
        }

        // Both temp paths are fixed, so every attempt reuses the same zip and unzip folder.
        String tempZipFilePath = CreativeCenterUtils.getInstance().userDataDir + "zipcache/base.zip";
        String unzipDestPath = CreativeCenterUtils.getInstance().userDataDir + "zipcache/base";
        DownloadFile downloadFile = new DownloadFile(baseMaterialInfo.getBase_material_url(), tempZipFilePath);
        UnzipInfo unzipInfo = new UnzipInfo(tempZipFilePath, unzipDestPath);
        currentTask = new MaterialTask("基础素材", downloadFile, unzipInfo);

        // Leftovers of an earlier attempt are removed so they do not mix with the new zip and
        // unpacked files.
        FileUtils.deletePath(tempZipFilePath);
        FileUtils.deletePath(unzipDestPath);

        startDownload();
    }
}
