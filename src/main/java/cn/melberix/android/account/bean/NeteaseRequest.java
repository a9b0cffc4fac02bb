/*
 * Request object holding an appid and a validate string. SerializedName pins the Gson keys to
 * appid and validate even if a field naming policy is set.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

public class NeteaseRequest {
    @SerializedName("appid")
    private String appid;

    @SerializedName("validate")
    private String validate;

    public String getAppid() {
        return appid;
    }

    public String getValidate() {
        return validate;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
