/*
 * Holds the account module's process-wide settings and session state as static members: server and
 * captcha addresses chosen by an environment index, and values such as tokens, user info, channel
 * and third-party app ids kept through PreferencesUtil under the keys declared below. init (or
 * setContext) must run first, because every stored read and write passes the static context;
 * getContext, PreferencesUtil.getString and PreferencesUtil.setString reject a null one.
 * setTokenValue and getTokenValue handle the header string, while setTokenInfo, getTokenInfo,
 * tokenRenewal and isTokenPassed handle expiry, with times compared in seconds from TimeUtil.
 * clear drops the session values and cookies but keeps channel, app ids and environment.
 * ACTIVITY_LIFECYCLE counts started activities to track foreground transitions.
 */
package cn.melberix.android.account.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.melberix.android.account.bean.TokenRenewalVO;
import cn.melberix.android.account.bean.UserInfoVO;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import cn.melberix.android.account.listener.AccountFailListener;
import cn.melberix.android.account.net.AccountRequest;
import cn.melberix.android.account.net.HttpControl;
import cn.melberix.nctcontest.BuildConfig;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class PlatformConfig {
    /**
     * All four server bases are built from the same BuildConfig.SERVER_URL plus a trailing slash,
     * so in this build the environment index changes which field is used but not the resulting
     * address.
     */
    private static final String baseDevUrl = BuildConfig.SERVER_URL + "/";
    private static final String baseTestUrl = BuildConfig.SERVER_URL + "/";
    private static final String basePreUrl = BuildConfig.SERVER_URL + "/";
    private static final String baseFormalUrl = BuildConfig.SERVER_URL + "/";
    /**
     * Starts as the formal base; setEnvironment is the only shown code that replaces it, and
     * reading getEnvironment does not.
     */
    private static String baseUrl = PlatformConfig.baseFormalUrl;
    /**
     * Captcha bases keep only the host part of SERVER_URL as returned by Uri.getHost, with no
     * scheme, port or path.
     */
    private static final String baseCaptchaDevUrl = Uri.parse(BuildConfig.SERVER_URL).getHost();
    private static final String baseCaptchaTestUrl = Uri.parse(BuildConfig.SERVER_URL).getHost();
    private static final String baseCaptchaPreUrl = Uri.parse(BuildConfig.SERVER_URL).getHost();
    private static final String baseCaptchaFormalUrl = Uri.parse(BuildConfig.SERVER_URL).getHost();
    /**
     * Public and mutable; setEnvironment keeps it paired with baseUrl for the same index.
     */
    public static String baseCaptchaUrl = PlatformConfig.baseCaptchaFormalUrl;
    private static final String captchaTail =
            "tiger/captcha/graph/geetest/register_slide?id=YOUR_CAPTCHA_ID";
    /**
     * Full captcha address, built from the formal base plus captchaTail at class load and rebuilt
     * from the current baseUrl on every setEnvironment call.
     */
    private static String captchaURL = PlatformConfig.baseFormalUrl + PlatformConfig.captchaTail;
    /**
     * Preference keys, each naming one entry in PreferencesUtil's file; PHONE_NUMBER, EMAIL and
     * CHANNEL are public so callers can use the same strings.
     */
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String EMAIL = "email";
    private static final String TOKEN_VALUE = "token_value";
    private static final String TOKEN_INFO = "token_info";
    private static final String QQ_APP_ID = "qq_app_id";
    private static final String ENVIRONMENT = "environment";
    private static final String TOKEN_TIME = "token_time";
    private static final String WECHAT_APP_ID = "wechat_app_id";
    private static final String SHANYAN_APP_ID = "shanyan_app_id";
    private static final String PID = "pid";
    private static final String HW_APP_ID = "hw_app_id";
    private static final String USER_INFO = "user_info";
    public static final String CHANNEL = "channel";
    private static final String UMENG_ID = "umeng_id";
    private static final String SHANYAN_APP_KEY = "shanyan_app_key";
    private static final String SHANYAN_APP_TYPE = "shanyan_app_type";
    private static final String ONE_KEY_PROTOCOL = "one_key_protocol";
    private static final String ONE_KEY_LOGO_PATH = "one_key_logo_path";
    private static final String ONE_KEY_TIME_OUT_MILL = "one_key_time_out_mill";
    private static final String BBK_CLIENT_ID = "bbk_client_id";
    private static final String BBK_CLIENT_KEY = "bbk_client_key";
    private static final String BBK_CLIENT_ARGUMENT = "bbk_client_argument";

    /**
     * Read by initHttpControl and setPid, so setIsShowLog must be called before them for the flag
     * to reach HttpControl and LogUtils.
     */
    private static boolean isShowLog;
    /**
     * One shared callback instance holding the foreground counters for the whole process.
     */
    public static final ActivityLifecycleImpl ACTIVITY_LIFECYCLE = new ActivityLifecycleImpl();

    /**
     * Throws on any construction, including through reflection.
     */
    private PlatformConfig() {
        throw new UnsupportedOperationException("不能被实例化");
    }

    /**
     * Removes the signed-in session: user info, token string, token info, phone, email and Umeng
     * id entries, then the cookie jar and the token time. Entries written by setChannel,
     * setEnvironment, the app id setters and setPid survive. The cast throws ClassCastException if
     * HttpControl's jar is not a PersistentCookieJar.
     */
    public static void clear() {
        PreferencesUtil.remove(sContext, USER_INFO);
        PreferencesUtil.remove(sContext, TOKEN_VALUE);
        PreferencesUtil.remove(sContext, TOKEN_INFO);
        PreferencesUtil.remove(sContext, PHONE_NUMBER);
        PreferencesUtil.remove(sContext, EMAIL);
        PreferencesUtil.remove(sContext, UMENG_ID);
        // The client's own jar, so clearing it removes the cookies it keeps in memory as well as
        // those stored in the prefs.
        ((PersistentCookieJar) HttpControl.getInstance().getCookieJar()).clear();
        clearTokenTime();
    }

    /**
     * Removes only the QQ, WeChat and PID entries, leaving the Huawei, Shanyan and bbk values in
     * place.
     */
    public static void clearDebugKey() {
        PreferencesUtil.remove(sContext, QQ_APP_ID);
        PreferencesUtil.remove(sContext, WECHAT_APP_ID);
        PreferencesUtil.remove(sContext, PID);
    }

    public static void clearTokenTime() {
        PreferencesUtil.remove(sContext, TOKEN_TIME);
    }

    public static AccountFailListener getAccountFailListener() {
        return sAccountFailListener;
    }

    /**
     * The bbk getters return the empty string when nothing is stored.
     */
    public static String getBbkClientArgument() {
        return PreferencesUtil.getString(sContext, BBK_CLIENT_ARGUMENT, "");
    }

    public static String getBbkClientId() {
        return PreferencesUtil.getString(sContext, BBK_CLIENT_ID, "");
    }

    public static String getBbkClientKey() {
        return PreferencesUtil.getString(sContext, BBK_CLIENT_KEY, "");
    }

    public static String getChannel() {
        // Falls back to "melberix", the same value setChannel stores for an empty channel.
        return PreferencesUtil.getString(sContext, CHANNEL, "melberix");
    }

    public static String getMelberixUrl() {
        return baseUrl;
    }

    public static Context getContext() {
        // Only this accessor checks for a missing context itself; the others pass sContext
        // straight to PreferencesUtil.
        if (sContext == null) {
            throw new IllegalArgumentException("Please call init!");
        }
        return sContext;
    }

    public static String getEmail() {
        // Returns null when no email is stored, unlike most getters here, which default to the
        // empty string.
        return PreferencesUtil.getString(sContext, EMAIL, null);
    }

    public static int getEnvironment() {
        // Defaults to 3 when nothing is stored, even though baseUrl starts on the formal address;
        // reading this value does not switch the addresses.
        return PreferencesUtil.getInt(sContext, ENVIRONMENT, 3);
    }

    public static String getGeetTestUrl() {
        return captchaURL;
    }

    public static String getHwAppId() {
        return PreferencesUtil.getString(sContext, HW_APP_ID, "");
    }

    public static LinkedHashMap<String, String> getOnekeyProtocolMap() {
        // An empty or absent entry gives null. Gson fills a raw LinkedHashMap, so values come back
        // as their JSON types; setOnekeyProtocolMap writes a String map, so strings come back.
        // Malformed JSON is printed and also yields null.
        String get = PreferencesUtil.getString(sContext, ONE_KEY_PROTOCOL, "");
        if (TextUtils.isEmpty(get)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(get, LinkedHashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOnekeyShanyanAppId() {
        return PreferencesUtil.getString(sContext, SHANYAN_APP_ID, "");
    }

    public static String getPID() {
        return PreferencesUtil.getString(sContext, PID, "");
    }

    public static String getPhoneNumber() {
        return PreferencesUtil.getString(sContext, PHONE_NUMBER, null);
    }

    public static String getQqAppId() {
        return PreferencesUtil.getString(sContext, QQ_APP_ID, "");
    }

    public static TokenRenewalVO getTokenInfo() {
        Gson gson = new Gson();
        // Stored as Gson JSON by setTokenInfo. An empty entry gives null, while malformed JSON is
        // not caught and the Gson exception reaches the caller.
        String tokenString = PreferencesUtil.getString(sContext, TOKEN_INFO, "");
        if (TextUtils.isEmpty(tokenString)) {
            return null;
        }
        TokenRenewalVO tokenRenewalVO = gson.fromJson(tokenString, TokenRenewalVO.class);
        return tokenRenewalVO;
    }

    public static long getTokenTime() {
        // Epoch seconds, compared against TimeUtil.getCurrentTime in isTokenPassed; 0 means no
        // token time is stored.
        return PreferencesUtil.getLong(sContext, TOKEN_TIME, 0);
    }

    public static String getTokenValue() {
        try {
            // setTokenValue stores Base64 of "Bearer " plus the token, so normally the decode
            // branch runs: setTokenValue("abc") makes this return "Bearer abc". A stored value
            // that already starts with "Bearer " is returned as is. With nothing stored, token is
            // null, isNormalToken throws NullPointerException and the catch returns null.
            String token = PreferencesUtil.getString(sContext, TOKEN_VALUE, null);
            if (isNormalToken(token)) {
                return token;
            } else {
                // Decodes with the platform default charset, the same one getBytes uses in
                // setTokenValue.
                return new String(Base64.decode(token, Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUmengId() {
        return PreferencesUtil.getString(sContext, UMENG_ID, "");
    }

    public static UserInfoVO getUserInfo() {
        Gson gson = new Gson();
        // Same empty-to-null rule as getTokenInfo; malformed JSON throws to the caller.
        String userString = PreferencesUtil.getString(sContext, USER_INFO, "");
        if (TextUtils.isEmpty(userString)) {
            return null;
        }
        return gson.fromJson(userString, UserInfoVO.class);
    }

    public static String getWechatAppId() {
        return PreferencesUtil.getString(sContext, WECHAT_APP_ID, "");
    }

    /**
     * 必须调用的方法
     */
    public static void init(final Context context) {
        // Only null is rejected here; setContext skips even that check.
        if (context == null) {
            throw new NullPointerException("context can not be null!");
        }
        sContext = context;
    }

    public static void initHttpControl() {
        // Reads the current context and log flag, so init and setIsShowLog must already have run.
        HttpControl.getInstance().init(sContext, isShowLog);
    }

    private static boolean isNormalToken(String token) {
        // Prefix test on the raw stored text; a null token throws NullPointerException, which
        // getTokenValue catches.
        return token.startsWith("Bearer ");
    }

    /**
     * Returns true after clearing the session when it counts as expired, and false while it is
     * still usable. With a stored token time, the session is usable only while now, in seconds, is
     * before that time. In that case the method writes token info with that expiry and a refresh
     * window of 0, starts an asynchronous renewal that removes the token time on success, and
     * returns false. Example: token time 1000 with now 900 returns false; with now 1000 it falls
     * through to clear and returns true.
     */
    public static boolean isTokenPassed() {
        if (getTokenTime() != 0) {
            if (TimeUtil.getCurrentTime() < getTokenTime()) {
                TokenRenewalVO tokenRenewalVO = new TokenRenewalVO();
                tokenRenewalVO.setExpired_at(PlatformConfig.getTokenTime());
                tokenRenewalVO.setRefresh_expire(0);
                // Replaces any earlier token info, so once the renewal removes the token time,
                // later calls take the tokenRenewal path with this expiry.
                PlatformConfig.setTokenInfo(tokenRenewalVO);
                AccountRequest.tokenRenewal(response -> PlatformConfig.clearTokenTime(),
                        (code, message) -> {
                        });
                return false;
            }
        } else {
            // Without a token time, a null result or an expiry at or before now falls through to
            // clear: expired_at 500 with now 600 returns true.
            TokenRenewalVO tokenRenewalVO = PlatformConfig.tokenRenewal();
            if (tokenRenewalVO != null && TimeUtil.getCurrentTime() < tokenRenewalVO.getExpired_at()) {
                return false;
            }
        }
        PlatformConfig.clear();
        return true;
    }

    /**
     * The listener is only stored and returned in this class.
     */
    public static void setAccountFailListener(AccountFailListener mAccountFailListener) {
        PlatformConfig.sAccountFailListener = mAccountFailListener;
    }

    public static void setBbkClientArgument(String clientArgument) {
        PreferencesUtil.setString(sContext, BBK_CLIENT_ARGUMENT, clientArgument);
    }

    public static void setBbkClientId(String clientId) {
        PreferencesUtil.setString(sContext, BBK_CLIENT_ID, clientId);
    }

    public static void setBbkClientKey(String clientKey) {
        PreferencesUtil.setString(sContext, BBK_CLIENT_KEY, clientKey);
    }

    public static void setChannel(String channel) {
        // An empty or null channel becomes "melberix", matching getChannel's default.
        if (TextUtils.isEmpty(channel)) {
            channel = "melberix";
        }
        PreferencesUtil.setString(sContext, CHANNEL, channel);
    }

    public static void setContext(Context context) {
        // Unlike init, this accepts null, after which getContext and the string accessors throw.
        sContext = context;
    }

    public static void setEmail(String input) {
        PreferencesUtil.setString(sContext, EMAIL, input);
    }

    // 0: 正式, 1: 预发布, 2: 开发, 3: 测试
    public static void setEnvironment(int index) {
        // The index is stored before the switch, so an index outside 0–3 is still saved but leaves
        // baseUrl and baseCaptchaUrl unchanged, and captchaURL is rebuilt from the old baseUrl.
        // For example, setEnvironment(2) selects the dev pair and sets captchaURL to baseDevUrl
        // plus captchaTail.
        PreferencesUtil.setInt(sContext, ENVIRONMENT, index);
        switch (index) {
            case 2:
                baseUrl = baseDevUrl;
                baseCaptchaUrl = baseCaptchaDevUrl;
                break;
            case 3:
                baseUrl = baseTestUrl;
                baseCaptchaUrl = baseCaptchaTestUrl;
                break;
            case 1:
                baseUrl = basePreUrl;
                baseCaptchaUrl = baseCaptchaPreUrl;
                break;
            case 0:
                baseUrl = baseFormalUrl;
                baseCaptchaUrl = baseCaptchaFormalUrl;
                break;
        }
        captchaURL = baseUrl + captchaTail;
    }

    public static void setHwAppId(String hwAppId) {
        PreferencesUtil.setString(sContext, HW_APP_ID, hwAppId);
    }

    /**
     * Only stores the flag; it reaches HttpControl and LogUtils when initHttpControl or setPid
     * runs later.
     */
    public static void setIsShowLog(boolean isShowLog) {
        PlatformConfig.isShowLog = isShowLog;
    }

    public static void setOnekeyAppType(String appType) {
        PreferencesUtil.setString(sContext, SHANYAN_APP_TYPE, appType);
    }

    public static void setOnekeyProtocolMap(LinkedHashMap<String, String> onekeyProtocolMap) {
        // A null map is ignored, leaving any earlier stored map in place.
        if (onekeyProtocolMap == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(onekeyProtocolMap);
        PreferencesUtil.setString(sContext, ONE_KEY_PROTOCOL, json);
    }

    public static void setOnekeyShanyanAppId(String shanyanAppId) {
        PreferencesUtil.setString(sContext, SHANYAN_APP_ID, shanyanAppId);
    }

    public static void setPhoneNumber(String phoneNumber) {
        PreferencesUtil.setString(sContext, PHONE_NUMBER, phoneNumber);
    }

    public static void setPid(String pid) {
        // Null and empty pid are rejected with NullPointerException before any write; after the
        // write, the log flag is also pushed to LogUtils.
        if (TextUtils.isEmpty(pid)) {
            throw new NullPointerException("pid can not be null!");
        }
        PreferencesUtil.setString(sContext, PID, pid);
        LogUtils.setIsShowLog(isShowLog);
    }

    public static void setQqAppId(String qq) {
        PreferencesUtil.setString(sContext, QQ_APP_ID, qq);
    }

    public static void setTokenInfo(TokenRenewalVO tokenRenewalVO) {
        // The same JSON is logged and stored; getTokenInfo reads it back with Gson into
        // TokenRenewalVO.
        LogUtils.d("json:" + new Gson().toJson(tokenRenewalVO));
        PreferencesUtil.setString(sContext, TOKEN_INFO, new Gson().toJson(tokenRenewalVO));
    }

    public static void setTokenValue(String input) {
        // Prepends "Bearer " and encodes with Base64.DEFAULT, which adds line breaks that
        // Base64.decode in getTokenValue accepts. Example: input "abc" stores the encoding of
        // "Bearer abc".
        String value = "Bearer " + input;
        String encodeToString = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        PreferencesUtil.setString(sContext, TOKEN_VALUE, encodeToString);
    }

    public static void setUmengId(String id) {
        PreferencesUtil.setString(sContext, UMENG_ID, id);
    }

    public static UserInfoVO setUserInfo(UserInfoVO userInfoVO) {
        // Stores the object as JSON and returns the same instance it was given.
        LogUtils.d("json:" + new Gson().toJson(userInfoVO));
        PreferencesUtil.setString(sContext, USER_INFO, new Gson().toJson(userInfoVO));
        return userInfoVO;
    }

    /**
     * Returns the stored token info unless none exists or it has expired. When the expiry is in
     * the future and no more than refresh_expire seconds away, an asynchronous renewal starts,
     * whose callbacks do nothing here, and the current info is still returned. Example with now
     * 1000: expired_at 1100 with refresh_expire 300 fires a renewal and returns the info;
     * expired_at 2000 returns it without a request; expired_at 1000 returns null.
     */
    public static TokenRenewalVO tokenRenewal() {
        TokenRenewalVO tokenRenewalVO = getTokenInfo();
        if (tokenRenewalVO == null) {
            return null;
        }
        if (TimeUtil.inTime(tokenRenewalVO.getExpired_at(), tokenRenewalVO.getRefresh_expire())) {
            AccountRequest.tokenRenewal(response -> {

            }, (code, message) -> {

            });
        } else {
            if (TimeUtil.outTime(tokenRenewalVO.getExpired_at())) {
                return null;
            }
        }
        return tokenRenewalVO;
    }

    /**
     * Declared after the methods, but like any static field both start null and are set only by
     * the setters and init above.
     */
    private static AccountFailListener sAccountFailListener;
    private static Context sContext;

    /**
     * Counts started activities to detect moves between foreground and background, ignoring
     * stop/start pairs caused by configuration changes. mConfigCount goes negative when an
     * activity stops for a configuration change and is paid back on the next start, so that start
     * does not raise mForegroundCount.
     */
    static class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {
        /**
         * Package-private; onActivityDestroyed removes each destroyed activity from it.
         */
        final LinkedList<Activity> mActivityList = new LinkedList<>();
        private int mForegroundCount = 0;
        private int mConfigCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtils.d("onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = ["
                    + savedInstanceState + "]");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtils.d("onActivityDestroyed() called with: activity = [" + activity + "]");
            mActivityList.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtils.d("onActivityPaused() called with: activity = [" + activity + "]");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtils.d("onActivityResumed() called with: activity = [" + activity + "]");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtils.d("onActivitySaveInstanceState() called with: activity = [" + activity + "], outState = ["
                    + outState + "]");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtils.d("onActivityStarted() called with: activity = [" + activity + "]");
            // The foreground report comes before counting, when no activity is counted as started.
            // Example with one activity being recreated: the stop during the configuration change
            // sets mConfigCount to -1 and leaves mForegroundCount at 1. The restart then sees 1,
            // posts nothing, and moves mConfigCount back to 0.
            if (mForegroundCount <= 0) {
                postStatus(true);
            }
            if (mConfigCount < 0) {
                ++mConfigCount;
            } else {
                ++mForegroundCount;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtils.d("onActivityStopped() called with: activity = [" + activity + "]");
            // isChangingConfigurations separates a recreation stop from a real one; only a real
            // stop that drops the count to zero or below reports background.
            if (activity.isChangingConfigurations()) {
                --mConfigCount;
            } else {
                --mForegroundCount;
                if (mForegroundCount <= 0) {
                    postStatus(false);
                }
            }
        }

        private void postStatus(boolean isForeground) {
        }
    }
}
