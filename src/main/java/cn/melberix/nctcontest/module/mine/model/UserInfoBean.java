/*
 * Collects a snapshot of app and device state as strings plus one int: versions, device model,
 * network, permissions, CPU core count, memory, storage, camera and voice status, user id and
 * time. Three fields fill themselves when the object is constructed. The rest stay null, or 0 for
 * cpuCounts, until they are set through the public fields or the setters. toString renders the
 * whole snapshot on one line.
 */
package cn.melberix.nctcontest.module.mine.model;

import android.os.Build;

public class UserInfoBean {
    /**
     * A fixed literal, not read from the installed package at runtime, so it changes only when
     * this line changes.
     */
    public String appVersion = "2.5.0";
    /**
     * Evaluated once at construction as "Android " followed by the platform release string, so an
     * instance keeps the value it was built with.
     */
    public String systemVersion = "Android " + Build.VERSION.RELEASE;
    /**
     * Build.MODEL as the platform reports it, also captured once at construction.
     */
    public String phoneType = Build.MODEL;
    public String netType;
    public String authorizedPermissions;
    /**
     * 手机的cpu核心数
     */
    public int cpuCounts;
    /**
     * These status strings have no format enforced here; whatever is assigned is stored and
     * printed as is.
     */
    public String appMemoryUseInfo;
    public String networkStatus;
    public String cameraStatus;
    public String voiceStatus;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 手机内存使用情况
     */
    public String memoryUseInfo;
    /**
     * 磁盘使用情况
     */
    public String storageUseInfo;
    /**
     * 当前系统时间
     */
    public String currentTime;

    /**
     * Getters and setters exist only for the ten status fields; appVersion, systemVersion,
     * phoneType and userId are reached solely through the public fields.
     */
    public String getAppMemoryUseInfo() {
        return appMemoryUseInfo;
    }

    public String getAuthorizedPermissions() {
        return authorizedPermissions;
    }

    public String getCameraStatus() {
        return cameraStatus;
    }

    public int getCpuCounts() {
        return cpuCounts;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getMemoryUseInfo() {
        return memoryUseInfo;
    }

    public String getNetType() {
        return netType;
    }

    public String getNetworkStatus() {
        return networkStatus;
    }

    public String getStorageUseInfo() {
        return storageUseInfo;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    /**
     * Each setter stores the given reference with no checks, so passing null makes toString print
     * null for that field.
     */
    public void setAppMemoryUseInfo(String appMemoryUseInfo) {
        this.appMemoryUseInfo = appMemoryUseInfo;
    }

    public void setAuthorizedPermissions(String authorizedPermissions) {
        this.authorizedPermissions = authorizedPermissions;
    }

    public void setCameraStatus(String cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setCpuCounts(int cpuCounts) {
        this.cpuCounts = cpuCounts;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setMemoryUseInfo(String memoryUseInfo) {
        this.memoryUseInfo = memoryUseInfo;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setStorageUseInfo(String storageUseInfo) {
        this.storageUseInfo = storageUseInfo;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    /**
     * Lists the fields in declaration order, skipping userId, with strings in single quotes; unset
     * values print literally, e.g. netType='null' and cpuCounts=0.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "appVersion='" + appVersion + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", netType='" + netType + '\'' +
                ", authorizedPermissions='" + authorizedPermissions + '\'' +
                ", cpuCounts=" + cpuCounts +
                ", appMemoryUseInfo='" + appMemoryUseInfo + '\'' +
                ", networkStatus='" + networkStatus + '\'' +
                ", cameraStatus='" + cameraStatus + '\'' +
                ", voiceStatus='" + voiceStatus + '\'' +
                ", memoryUseInfo='" + memoryUseInfo + '\'' +
                ", storageUseInfo='" + storageUseInfo + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }


}
