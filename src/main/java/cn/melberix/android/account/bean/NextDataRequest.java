/*
 * Request object pairing an appid with an rid. SerializedName keeps the Gson keys appid and rid
 * regardless of any naming policy.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

public class NextDataRequest {
    @SerializedName("appid")
    private String appid;

    @SerializedName("rid")
    private String rid;

    public String getAppid() {
        return appid;
    }

    public String getRid() {
        return rid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
