/*
 * Entry point of the update client, configured once through Builder. build() creates the single
 * static instance, which also fixes the update URL in UrlConfig. checkUpdate, download, install
 * and cancel each forward to the UpdateChecker singleton. That checker reads context and channel
 * back from instance, so build() must succeed before any of them is called. The shared executor
 * runs both the check request and the file download off the calling thread.
 */
package cn.melberix.android.update;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowExecutors;

import cn.melberix.android.update.callback.Callback;
import cn.melberix.android.update.core.UpdateChecker;
import cn.melberix.android.update.util.LogUtils;
import cn.melberix.android.update.util.UrlConfig;
import cn.melberix.android.update.vo.UpdateResultVO;
import cn.melberix.nctcontest.BuildConfig;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class MelberixUpdate {
    public Context context;
    public int env;
    public String pid;
    public boolean debug;
    public Map<String, Object> params;
    public String appKey;
    public String channel;
    public boolean policy;
    public static MelberixUpdate instance;
    /**
     * Scheduled pool of 10 threads created through Booster's ShadowExecutors with a thread name
     * prefix; UpdateChecker submits both network tasks here.
     */
    public static ScheduledExecutorService executor = ShadowExecutors.newScheduledThreadPool(10,"\u200bcn.melberix.android.update.MelberixUpdate");

    /**
     * Runs asynchronously; results reach the callback through UpdateChecker's handler, not through
     * a return value.
     */
    public void checkUpdate(Callback<UpdateResultVO> callback) {
        UpdateChecker.getInstance().checkUpdate(callback, policy, params);
    }

    public void install() {
        UpdateChecker.getInstance().install();
    }

    public void download(Handler mHandler) {
        UpdateChecker.getInstance().download(mHandler);
    }

    public void cancel() {
        UpdateChecker.getInstance().cancel();
    }

    /**
     * Sets the static UrlConfig.updateUrl to SERVER_URL + "/updatev2/appsdk/" + pid. An empty or
     * null pid throws, env 0 and 1 both build that same URL, and any other env throws.
     */
    private void configureEndpoint(int env, String pid) {
        if (TextUtils.isEmpty(pid)) {
            throw new RuntimeException("pid must be init !");
        }
        switch (env) {
            case 0:
                UrlConfig.updateUrl = BuildConfig.SERVER_URL + "/updatev2/appsdk/" + pid;
                break;
            case 1:
                UrlConfig.updateUrl = BuildConfig.SERVER_URL + "/updatev2/appsdk/" + pid;
                break;
            default:
                throw new RuntimeException("Env can't match !");
        }
    }

    /**
     * configureEndpoint runs last, so a bad pid or env throws from here and build() leaves
     * instance null.
     */
    private MelberixUpdate(Builder builder) {
        this.context = builder.context;
        this.env = builder.env;
        this.pid = builder.pid;
        this.debug = builder.debug;
        this.params = builder.params;
        // The builder's forceUpdate flag is stored as policy and later sent in the check request.
        this.policy = builder.forceUpdate;
        this.appKey = builder.appKey;
        this.channel = builder.channel;

        configureEndpoint(env, pid);
    }

    public static class Builder {
        Context context;
        int env;
        String pid;
        boolean debug;
        String appKey;
        Map<String, Object> params;
        String channel;
        /**
         * Defaults to true, and no Builder method changes it.
         */
        boolean forceUpdate = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder env(int env) {
            this.env = env;
            return this;
        }

        /**
         * Turns LogUtils on or off as soon as it is called, before build().
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            LogUtils.setEnabled(debug);
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Only the first successful build creates the instance. Later calls, even with different
         * settings, are ignored and do not reconfigure the URL.
         */
        public void build() {
            if (instance == null) {
                instance = new MelberixUpdate(this);
            }
        }
    }
}
