/*
 * Keeps process-wide app settings and forwards error and event reports to listeners. init stores
 * the Application and flags, marks tablets, and reads version info from an asset JSON file,
 * falling back to defaults when that fails. Each report method does nothing while its listener is
 * null.
 */
package audio;

import android.app.Application;
import android.content.Context;

import app.nemo.util.FileUtils;
import com.melberix.creativestore.bean.BcmVersionInfo;

import java.io.InputStream;
import java.util.Map;

/**
 * 上报错误服务
 *
 */

public class ErrorReporter {
    private Application application;
    public String bcmVersion;
    public String dbVersion;
    public boolean debug;
    public String env = "release";
    private ErrorListener callback;
    private EventListener eventListener;
    public String product = "nemo";
    public boolean pad;
    public boolean isParentMode;
    public boolean isNewLayout;

    private BcmVersionInfo versionInfo;

    public ErrorReporter() {
        dbVersion = "1";
        debug = false;
    }

    /**
     * Throws when the asset is missing or unreadable; init catches this and falls back.
     */
    private void loadVersionInfo(Context app, String env) throws Exception {
        String stagingIndex = "webview/version.json";
        InputStream open = app.getAssets().open(stagingIndex);
        versionInfo = FileUtils.readJsonStream(open, BcmVersionInfo.class);
    }

    public static ErrorReporter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Same singleton as getInstance.
     */
    public static ErrorReporter getConfig() {
        return getInstance();
    }

    public Application getApplication() {
        return application;
    }

    public ErrorReporter init(Application app, String env, String product, boolean isDebug, EventListener eventListener, ErrorListener listener) {
        application = app;
        this.env = env;
        debug = isDebug;
        this.product = product;
        callback = listener;
        this.eventListener = eventListener;
        // True when the smallest screen width is at least 600 dp: 600 gives true, 599 gives false.
        pad = app.getResources().getConfiguration().smallestScreenWidthDp >= 600;

        try {
            loadVersionInfo(app, env);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without version info, bcmVersion takes a fixed value and dbVersion keeps the
        // constructor's "1".
        if (null != versionInfo) {
            bcmVersion = versionInfo.getBcm_version();
            dbVersion = versionInfo.getUser_db_version();
        } else {
            bcmVersion = "0.9.1";
        }
        return this;
    }

    private static class Holder {
        private static ErrorReporter INSTANCE = new ErrorReporter();
    }

    public void reportException(String tag, Exception e) {
        if(null != callback) {
            callback.onException(tag, e);
        }
    }

    public void reportOnError(String where, String error) {
        if(null != callback) {
            callback.onError(where, error);
        }
    }

    /**
     * Goes through onError with the fixed location "creation event".
     */
    public void reportCreationEvent(String error) {
        if(null != callback) {
            callback.onError("creation event", error);
        }
    }

    public void trackEvent(String action, String vid, Map<String, String> datas) {
        if(null != eventListener) {
            eventListener.onEvent(action, vid, datas);
        }
    }

    public interface ErrorListener {
        void onException(String tag, Exception e);
        void onError(String where, String error);
    }

    public interface EventListener {
        void onEvent(String action, String vid, Map<String, String> datas);
    }
}
