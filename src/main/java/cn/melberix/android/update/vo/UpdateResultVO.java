/*
 * Serializable bean describing an available update package and how it is to be offered; accessors
 * pass values through with no checks. Fields are package-private, so classes in this package can
 * also assign them directly, and each starts at Java's default (false, 0, 0.0 or null) until set.
 */
package cn.melberix.android.update.vo;

import java.io.Serializable;

public class UpdateResultVO implements Serializable {

    boolean forceUpdate;
    String updateDesc;
    String appName;
    /**
     * Stored as a double; this class fixes no unit for it.
     */
    double pkgSize;
    String pkgUrl;
    /**
     * Only carried here; nothing in this class computes or checks it.
     */
    String md5;
    String newVersion;
    int versionCode;
    /**
     * Stored independently of versionCode; nothing here compares the two.
     */
    int minVersion;

    public String getAppName() {
        return appName;
    }

    public String getMd5() {
        return md5;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public double getPkgSize() {
        return pkgSize;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setPkgSize(double pkgSize) {
        this.pkgSize = pkgSize;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
