/*
 * Serializable pair of an access_token and an appid for QQ binding.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * @Description : QQ 绑定
 */
public class QQBindVO implements Serializable {
    
    // 临时 token
    private String access_token;
    // 对应的 QQ appid（此时为 oepn_id）
    private String appid;
    
    public String getAccess_token() {
        return access_token;
    }
    
    /**
     * The accessor names say App_id but the field is appid, so a field-based serializer such as
     * Gson uses the key appid.
     */
    public String getApp_id() {
        return appid;
    }
    
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    
    public void setApp_id(String appid) {
        this.appid = appid;
    }
}
