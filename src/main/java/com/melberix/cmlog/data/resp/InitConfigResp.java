/*
 * Carries configuration values for the logging client: endpoint and key pair, store, project and
 * topic names, app name and id, token, cache-day and exception limits, plus five feature flags.
 * The class has only getters and never assigns the fields. Unless something outside sets them,
 * they keep Java defaults: null for strings, 0 for ints and false for flags.
 */
package com.melberix.cmlog.data.resp;

public class InitConfigResp {

    private String endpoint;
    private String access_key;
    private String secret_key;
    private String store;     //仓库
    private String project;   //项目
    private String topic;     //主题
    private int logCacheDay;  //日志保存天数
    private String appName;   //app名称
    private String appId;     //app id
    private String token;     //token
    private int exceptionCountLimit; //异常数量限制

    /**
     * These five flags have no getters in this class.
     */
    private boolean uploadImmediately; //立即上传
    private boolean onlineDebug;
    private boolean launchStatistics; // 启动
    private boolean pageStatistics;   // 页面
    private boolean deviceStatistics; // 设备



    public String getAccess_key() {
        return access_key;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getStore() {
        return store;
    }

    public String getProject() {
        return project;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Returns 0 when no value was set, because int fields default to zero.
     */
    public int getLogCacheDay() {
        return logCacheDay;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Also 0 when unset, so callers cannot tell an unset limit from a limit of zero.
     */
    public int getExceptionCountLimit() {
        return exceptionCountLimit;
    }

}
