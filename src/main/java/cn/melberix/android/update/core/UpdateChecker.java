/*
 * Runs the update flow as a process-wide singleton. checkUpdate stores the callback and runs
 * requestUpdate on MelberixUpdate's executor. requestUpdate posts the app's package, version and
 * channel with any extra params, parses the reply into result and derives apkPath. It then signals
 * the callback through handler. download and install depend on that result and apkPath, so they
 * need a prior successful check.
 */
package cn.melberix.android.update.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.melberix.android.update.MelberixUpdate;
import cn.melberix.android.update.callback.Callback;
import cn.melberix.android.update.util.AppUtil;
import cn.melberix.android.update.util.InstallUtil;
import cn.melberix.android.update.util.LogUtils;
import cn.melberix.android.update.util.UrlConfig;
import cn.melberix.android.update.vo.UpdateResultVO;
import cn.melberix.android.update.vo.UpdateVO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    private String apkPath;
    private boolean checking;
    private Callback<UpdateResultVO> callback;
    private static UpdateChecker instance;
    private Downloader downloader;
    private UpdateResultVO result;
    /**
     * The Handler is built without an explicit Looper, so it uses the Looper of the thread that
     * first calls getInstance. Callbacks run on that thread, not on the executor.
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Reads the callback field when the message is handled, so a newer checkUpdate call
            // replaces the receiver of any message still pending.
            Callback<UpdateResultVO> currentCallback = callback;
            switch (msg.what) {
                // Sent when the POST returned nothing or the derived APK path fell outside the
                // downloads directory.
                case 900001: {
                    if (currentCallback != null) {
                        currentCallback.onProgress(900001);
                    }
                    break;
                }
                // Delivers the result parsed by the last successful request.
                case 900017: {
                    if (currentCallback != null) {
                        currentCallback.onResult(result);
                    }
                    break;
                }

            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Runs on an executor thread. checking is cleared only after the download returns, so a second
     * download cannot start while one is still running.
     */
    private void startDownload(Handler handler) {
        downloader.download(result.getPkgUrl(), apkPath, handler);
        checking = false;
    }

    public void cancel() {
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * Created lazily on first call; that first caller's thread also owns the handler's Looper.
     */
    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Uses its own Downloader, which cancel() cannot reach, so only file downloads can be
     * cancelled.
     */
    public final void requestUpdate(boolean policy, Map<String, Object> params) {
        Downloader downloader = new Downloader();
        UpdateVO param = new UpdateVO();
        param.setPkg(MelberixUpdate.instance.context.getPackageName());
        param.setSwvc(AppUtil.getVersionCode(MelberixUpdate.instance.context));
        param.setSwvn(AppUtil.getVersionName(MelberixUpdate.instance.context));
        param.setChannel(MelberixUpdate.instance.channel);
        param.setPolicy(policy);
        Gson gson = new Gson();
        String body = gson.toJson(param);
        // Extra params are merged into the serialized UpdateVO, and a key that matches an existing
        // field replaces its value.
        if (params != null && params.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                Iterator<Entry<String, Object>> it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, Object> entry = it.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                body = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String responseJson = downloader.postJson(UrlConfig.updateUrl, body);
        // An empty response covers both network failure and a non-200 reply, since postJson
        // returns "" in every such case.
        if (TextUtils.isEmpty(responseJson)) {
            LogUtils.debug("post request body: " + "null");
            handler.sendEmptyMessage(900001);
        } else {
            result = gson.fromJson(responseJson, new TypeToken<UpdateResultVO>() {
            }.getType());
            StringBuilder stringBuilder = new StringBuilder();
            // The path is downloadsDir/appName_newVersion.apk built from server-supplied values.
            // If getExternalFilesDir returns null, neither message is sent and the callback never
            // hears back.
            File app_dir = MelberixUpdate.instance.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (app_dir != null) {
                String candidatePath = stringBuilder.append(app_dir.getPath()).append(File.separator).append(result.getAppName()).append("_").append(result.getNewVersion()).append(".apk").toString();
                // Only a path that resolves inside the downloads directory is kept as apkPath;
                // otherwise the check reports 900001.
                if (isInsideDir(app_dir, new File(candidatePath))) {
                    apkPath = candidatePath;
                    handler.sendEmptyMessage(900017);
                } else {
                    LogUtils.debug("invalid apk path: " + candidatePath);
                    handler.sendEmptyMessage(900001);
                }
            }
        }
    }

    /**
     * The trailing separator keeps a sibling such as ".../Download2/x.apk" from matching
     * ".../Download". Canonical paths make ".../Download/../x.apk" resolve outside and return
     * false. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ignored while a download is running. Each accepted call makes a fresh Downloader, which
     * cancel() then targets.
     */
    public void download(final Handler handler) {
        if (checking) {
            return;
        }
        checking = true;
        downloader = new Downloader();
        // Progress and failure codes go to the caller's handler passed here, not to this class's
        // handler or the callback.
        MelberixUpdate.executor.execute(() -> startDownload(handler));
    }

    /**
     * Installs from the apkPath of the last successful check.
     */
    public void install() {
        InstallUtil.install(MelberixUpdate.instance.context, apkPath);
    }

    /**
     * Returns at once; the request runs on the shared executor and its outcome comes back through
     * handler.
     */
    public final void checkUpdate(Callback<UpdateResultVO> callback, boolean policy, Map<String, Object> params) {
        this.callback = callback;
        MelberixUpdate.executor.execute(new Runnable() {
            @Override
            public void run() {
                requestUpdate(policy, params);
            }
        });
    }
}
