/*
 * Holds process-wide configuration and wiring for the creative center as one lazily created
 * singleton. init must run first: it stores the Application, derives the storage directories under
 * the app files dir, starts the base material download, hooks the theme download queue to EventBus
 * and to theme installation, and routes analytics and error callbacks from ErrorReporter,
 * StatisticsTracker and the sketch module back into this object. Those callbacks reach the host
 * only through the ErrorListener and EventListener given to the chained setters. Every analytics
 * event gets a work_id entry from getWorkId, and login state is judged from the userId and token
 * fields.
 */
package com.melberix.creativecenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.utils.EventReporter;

import com.melberix.creativecenter.base.AppForegroundTracker;
import com.melberix.creativecenter.event.BaseMaterialDownloadErrorEvent;
import com.melberix.creativecenter.event.RefreshEvent;
import com.melberix.creativecenter.event.ThemeMaterialDownloadStartEvent;
import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.http.HttpTransformers;
import com.melberix.creativecenter.http.ResponseObserver;
import com.melberix.creativecenter.material.MaterialApi;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.AppUtils;
import com.melberix.creativecenter.util.NetworkUtils;
import com.melberix.creativecenter.download.BaseMaterialDownloadManager;
import com.melberix.creativecenter.download.DownloadListener;
import com.melberix.creativecenter.download.MaterialDownloadQueue;
import com.melberix.creativecenter.download.MaterialTask;
import com.melberix.creativestore.bean.BaseMaterialInfo;
import com.melberix.midi.f.MidiConfig;
import com.melberix.midi.f.StatisticsTracker;
import com.polidea.rxandroidble2_melberix.RxBleClient;
import com.polidea.rxandroidble2_melberix.LogOptions;

import audio.AudioPlayer;
import audio.ErrorReporter;
import app.nemo.util.FileUtils;
import app.nemo.util.MaterialCache;
import app.net.download.DownloadFiles;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CreativeCenterUtils {

    /**
     * Defaults that init overwrites with the caller's values.
     */
    public String buildType = "release";
    public String productName = "cmnemo";

    //静态资源地址
    public String staticUrl = cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/files/nemo/22/";

    //国际化资源地址
    public String intlStaticUrl = cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/files/nemo/22/";

    public String mirrorUrl = cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/files/nemo/22/";

    /**
     * Directory paths stay null until init. Each ends in a slash, so callers append names
     * directly, e.g. drawableDir + name.
     */
    public String userDataDir;
    public String drawableDir;
    public String rawDir;
    public String themeDir;
    public String baseDir;
    /**
     * Created in init from the Application and kept here for other code to use.
     */
    public RxBleClient bleClient;

    /**
     * Host-supplied loader stored by init so pages can be opened through launch.
     */
    public ResourceLoader launcher;
    private String userId;
    private String token;
    private String channel;
    private String workId;

    private Application application;
    private ErrorListener errorListener;
    /**
     * reportWithWorkId and reportPageDuration skip reporting when this is null. sendEvent
     * dereferences it directly, so setEventReporter must be called before StatisticsTracker events
     * arrive.
     */
    private EventListener eventReporter;

    /**
     * Reads baseDir from the singleton, so init must have run first. Ready means the directory
     * exists and lists at least four entries; e.g. three entries left by an interrupted download
     * count as not ready.
     */
    public static boolean isBaseResourceReady() {
        File dir = new File(getInstance().baseDir);
        File[] files1 = dir.listFiles();
        return dir.exists() && files1 != null && files1.length >= 4;
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance on the first getInstance call,
     * thread-safely, without explicit locking.
     */
    private static class SingletonHolder {
        private static CreativeCenterUtils instance = new CreativeCenterUtils();
    }

    public static CreativeCenterUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Used for StatisticsTracker events. Unlike reportWithWorkId, it writes work_id into the
     * caller's own map (or into a new one when null), overwriting any work_id already there.
     */
    private void sendEvent(String eventId, String eventInfo, Map params) {
        if (params == null) {
            params = new HashMap();
        }
        params.put("work_id", getInstance().getWorkId());
        this.eventReporter.report(eventId, eventInfo, params);
    }

    /**
     * Runs when a theme download completes. The archive is expected to be unpacked under the unzip
     * dir plus the uuid. Files inside subfolders are flattened into drawableDir by name, and
     * top-level files go to themeDir/uuid/. After that, the unpack dir and the downloaded archive
     * are deleted and MaterialCache loads the uuid folder. Any exception stops the remaining steps,
     * goes to notifyError and posts a RefreshEvent.
     */
    private void installTheme(MaterialTask task) {
        try {
            String dir = task.getUnzipInfo().getDestPath() + "/" + task.getUuid();
            File[] files = new File(dir).listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    for (File subFile : subFiles) {
                        // Files with the same name in different subfolders map to the same
                        // dstPath.
                        String dstPath = drawableDir + subFile.getName();
                        FileUtils.moveFileCreatingParent(subFile.getAbsolutePath(), dstPath);
                    }
                } else {
                    String dstPath = themeDir + task.getUuid() + "/" + file.getName();
                    FileUtils.moveFileCreatingParent(file.getAbsolutePath(), dstPath);
                }
            }
            DownloadFiles.deleteFile(dir);
            DownloadFiles.deleteFile(task.getDownloadFile().getSavePath());
            MaterialCache.getInstance().loadFolder(task.getUuid());
        } catch (Exception e) {
            notifyError("installTheme", e);
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Skips the network when base resources are already on disk, clearing the error flag. When
     * offline, it sets the flag and posts BaseMaterialDownloadErrorEvent at once. Otherwise it
     * picks the overseas or domestic endpoint from AccountManager and passes a non-null result to
     * BaseMaterialDownloadManager. Both failure callbacks report the same way as the offline case.
     */
    public void downloadBaseMaterials() {
        if (isBaseResourceReady()) {
            BaseMaterialDownloadManager.getInstance().setError(false);
            return;
        }
        if (!NetworkUtils.isConnected(getInstance().getApplication())) {
            BaseMaterialDownloadManager.getInstance().setError(true);
            EventBus.getDefault().post(new BaseMaterialDownloadErrorEvent());
            return;
        }
        (AccountManager.getInstance().isOverseas()
                ? AccountManager.getInstance()
                                .getCreationService(MaterialApi.class)
                                .getBaseMaterialByUrl()
                : AccountManager.getInstance()
                                .getCreationService(MaterialApi.class)
                                .getBaseMaterial())
                .compose(HttpTransformers.applySchedulers())
                .subscribe(new ResponseObserver<BaseMaterialInfo>() {
                    @Override
                    protected void onFailure(String code, String message) {
                        BaseMaterialDownloadManager.getInstance().setError(true);
                        EventBus.getDefault().post(new BaseMaterialDownloadErrorEvent());
                    }

                    @Override
                    protected void onHttpError(String dialogCode, String message) {
                        BaseMaterialDownloadManager.getInstance().setError(true);
                        EventBus.getDefault().post(new BaseMaterialDownloadErrorEvent());
                    }

                    @Override
                    protected void onSuccess(BaseMaterialInfo baseMaterialData) {
                        // A null body is ignored without setting the error flag, so listeners get
                        // neither a download nor an error event.
                        if (baseMaterialData != null) {
                            BaseMaterialDownloadManager.getInstance()
                                                       .startBaseMaterialDownload(baseMaterialData);
                        }
                    }
                });
    }

    /**
     * Returns ErrorReporter's bcmVersion, not the productName field set by init.
     */
    public String getProductName() {
        return ErrorReporter.getInstance().bcmVersion;
    }

    /**
     * A null or empty work id is reported as "0", so this always returns a non-empty value for
     * work_id.
     */
    public String getWorkId() {
        if (TextUtils.isEmpty(this.workId)) {
            return "0";
        }
        return workId;
    }

    /**
     * Both null/empty and "0" mean no logged-in user here and map to "unlogin".
     */
    public String getUserIdForReport() {
        return (TextUtils.isEmpty(userId) || "0".equals(userId)) ? "unlogin" : userId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Logged in means a non-empty userId other than "0", the same rule getUserIdForReport uses.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(this.userId) && !"0".equalsIgnoreCase(userId);
    }

    /**
     * Must be called once with the Application before any member that reads the directories or the
     * application. The debug mode forwarded to ErrorReporter, AppSettings, MidiConfig and
     * SketchLauncher comes from AppUtils.isDebug(). Returns this so the setters can be chained.
     */
    public CreativeCenterUtils init(@NonNull Application app, String buildType, String productName, boolean debug, ResourceLoader loader) {
        this.application = app;
        this.buildType = buildType;
        this.productName = productName;
        this.launcher = loader;


        // Runs before downloadBaseMaterials, which gets its MaterialApi service from
        // AccountManager.
        AccountManager.getInstance().clearCache();

        // Computed before downloadBaseMaterials, whose isBaseResourceReady check reads baseDir.
        // E.g. files dir /data/x/files gives baseDir /data/x/files/nemo_users_db/base/.
        this.userDataDir = application.getFilesDir() + "/nemo_users_db/";
        this.drawableDir = this.userDataDir + "res/drawable/";
        this.rawDir = this.userDataDir + "res/raw/";
        this.themeDir = this.userDataDir + "theme/";
        this.baseDir = this.userDataDir + "base/";

        boolean debugMode = AppUtils.isDebug();

        ErrorReporter.getInstance().debug = debugMode;
        // The request completes asynchronously; results reach the UI only through
        // BaseMaterialDownloadManager's error flag and EventBus events.
        downloadBaseMaterials();

        // Theme downloads: start posts a start event, and progress posts the task itself so
        // EventBus subscribers to MaterialTask receive it. Completion installs the theme on the
        // callback's thread, and an error posts a RefreshEvent.
        MaterialDownloadQueue.getInstance().setListener(new DownloadListener() {
            @Override
            public void onTaskStart(MaterialTask task) {
                EventBus.getDefault()
                 .post(new ThemeMaterialDownloadStartEvent());
            }

            @Override
            public void onTaskProgress(MaterialTask task) {
                EventBus.getDefault().post(task);
            }

            @Override
            public void onTaskComplete(MaterialTask task) {
                installTheme(task);
            }

            @Override
            public void onAllComplete() {

            }

            @Override
            public void onTaskError(MaterialTask task, Exception e) {
                EventBus.getDefault().post(new RefreshEvent());
            }
        });

        AppSettings.getInstance().enabled = debugMode;

        MidiConfig.DeviceUtil.setDebug(debugMode);
        // Statistics events go through sendEvent, which changes the given map. The other sources
        // below use reportWithWorkId, which copies into a new map.
        StatisticsTracker.INSTANCE.registerListener((eventId, eventInfo, params) -> sendEvent(eventId, eventInfo, params));
        // Exceptions go to notifyError (ErrorListener.onError2) and string errors go to
        // notifyOnError (ErrorListener.onError). Both are dropped when no ErrorListener is set.
        ErrorReporter.getInstance().init(application, buildType, productName, debugMode, new ErrorReporter.EventListener() {
            @Override
            public void onEvent(String eventId, String eventInfo, Map<String, String> params) {
                CreativeCenterUtils.this.reportWithWorkId(eventId, eventInfo, params);
            }
        }, new ErrorReporter.ErrorListener() {
            @Override
            public void onException(String tag, Exception e) {
                CreativeCenterUtils.this.notifyError(tag, e);
            }

            @Override
            public void onError(String tag, String error) {
                CreativeCenterUtils.this.notifyOnError(tag, error);
            }
        });
        // Foreground changes are tracked, but this listener takes no action on them.
        application.registerActivityLifecycleCallbacks(new AppForegroundTracker(new AppForegroundTracker.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
            }
        }));
        AppContext.getInstance().init(application);
        // The sketch module gets a cover cache file under the app files dir and reports its events
        // with work_id attached.
        SketchLauncher.getInstance().init(application, true,
                application.getFilesDir() + "/covercache/covercache.cover",
                debugMode, new EventReporter.EventCallback() {
                    @Override
                    public void onEvent(String id, String info, Map<String, String> map) {
                        CreativeCenterUtils.this.reportWithWorkId(id, info, map);
                    }
                }
        );
        // The client is created from the Application; the static call after it configures the
        // library globally.
        this.bleClient = RxBleClient.create(application);
        RxBleClient.updateLogOptions(new LogOptions.Builder()
                .setLogLevel(4)
                .setMacAddressLogSetting(2)
                .setUuidsLogSetting(2)
                .setShouldLogAttributeValues(true)
                .build());
        AudioPlayer.getInstance().init();
        return this;
    }

    /**
     * Valid only means non-empty; nothing here checks expiry.
     */
    public boolean isTokenValid() {
        return !TextUtils.isEmpty(getToken());
    }

    public void notifyError(String message, Exception e) {
        if (this.errorListener != null) {
            this.errorListener.onError2(message, e);
        }
    }

    void notifyOnError(String tag, String error) {
        if (this.errorListener != null) {
            this.errorListener.onError(tag, error);
        }
    }

    /**
     * Builds a new map with work_id first, then copies params over it, so a caller-supplied
     * work_id wins. E.g. params {work_id=7} with current id 3 reports 7. Nothing is built when no
     * EventListener is set.
     */
    public void reportWithWorkId(String eventId, String eventInfo, Map<String, String> params) {
        if (this.eventReporter != null) {
            Map<String, String> p = new HashMap<>();
            p.put("work_id", this.getWorkId());
            if (params != null && params.size() > 0) {
                p.putAll(params);
            }
            this.eventReporter.report(eventId, eventInfo, p);
        }
    }

    /**
     * Only pages whose name contains the creation-page marker are reported, with the work id ("0"
     * when empty) passed as the tag. The tag argument is not used, and name must be non-null.
     */
    public void reportPageDuration(String tag, String name, long time) {
        if (name.contains("创作页面") && eventReporter != null) {
            //创作页面 停留时长
            eventReporter.reportDuration(TextUtils.isEmpty(workId) ? "0" : workId, time);
        }
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }


    //错误回调
    public interface ErrorListener {
        void onError2(String message, Exception e);

        void onError(String tag, String error);
    }

    //页面启动监听
    public interface ResourceLoader {
        void launch(String subUrl, Context activity, PermissionResultListener permissionResultListener);
    }

    // 事件监听
    public interface EventListener {
        void report(String eventId, String eventInfo, Map<String, String> params);

        void reportDuration(String tag, long duration);
    }

    /**
     * These setters return this so they can chain after init.
     */
    public CreativeCenterUtils setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public CreativeCenterUtils setEventReporter(EventListener eventReporter) {
        this.eventReporter = eventReporter;
        return this;
    }

    public CreativeCenterUtils setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public CreativeCenterUtils setUser(String userId, String token) {
        this.userId = userId;
        this.token = token;
        WorkManager.refreshUserPaths();
        return this;
    }

    // 结果回调接口
    public interface PermissionResultListener {
        void onResult(boolean granted);
    }
}
