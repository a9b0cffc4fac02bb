/*
 * Plain holder for four version strings; it does not extend BaseJsonBean, so its toString is
 * Object's default.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class BcmVersionInfo implements Serializable {

    private String version;
    private String user_db_version;
    private String bcm_version;
    /**
     * versionCode is stored as a String, so comparing values as text puts "10" before "9"; numeric
     * order needs parsing first.
     */
    private String versionCode;

    public String getBcm_version() {
        return bcm_version;
    }

    public String getUser_db_version() {
        return user_db_version;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setBcm_version(String bcm_version) {
        this.bcm_version = bcm_version;
    }

    public void setUser_db_version(String user_db_version) {
        this.user_db_version = user_db_version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
