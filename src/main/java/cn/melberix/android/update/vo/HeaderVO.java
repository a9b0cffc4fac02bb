/*
 * Serializable bean of device and app description fields, each starting from a default so a fresh
 * instance can be used without setting everything. Getters and setters pass values straight
 * through with no checks, so null or empty strings can be stored.
 */
package cn.melberix.android.update.vo;

import java.io.Serializable;

public class HeaderVO implements Serializable {

    /**
     * Defaults: platform "android", language "zh", channel "demoapp" and version code 1; the other
     * strings start empty rather than null.
     */
    private String platform = "android";
    private String uid = "";
    private int swvc = 1;
    private String swvn = "";
    private String model = "";
    private String resolution = "";
    private String la = "zh";
    private String sysv = "";
    private String pid = "";
    private String pkg = "";
    /**
     * Policy has neither getter nor setter, so no method here moves it off true.
     */
    private boolean policy = true;
    private String channel = "demoapp";

    public String getChannel() {
        return channel;
    }

    public String getLa() {
        return la;
    }

    public String getModel() {
        return model;
    }

    public String getPid() {
        return pid;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPlatform() {
        return platform;
    }

    public String getResolution() {
        return resolution;
    }

    public int getSwvc() {
        return swvc;
    }

    public String getSwvn() {
        return swvn;
    }

    public String getSysv() {
        return sysv;
    }

    public String getUid() {
        return uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSwvc(int swvc) {
        this.swvc = swvc;
    }

    public void setSwvn(String swvn) {
        this.swvn = swvn;
    }

    public void setSysv(String sysv) {
        this.sysv = sysv;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
