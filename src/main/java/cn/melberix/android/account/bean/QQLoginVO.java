/*
 * Login request carrying an access_token, the agreed agreement ids, an appid and a pid.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : QQ 登陆
 */
public class QQLoginVO implements Serializable {
    
    // 临时 token
    private String access_token;
    
    /**
     * Serialized by Gson under agreement_ids. The setter keeps the caller's list by reference.
     */
    @SerializedName("agreement_ids")
    private List<String> agreementIds;
    
    // 对应的 QQ appid（此时为 oepn_id）
    private String appid;
    private String pid;
    
    public String getAccess_token() {
        return access_token;
    }
    
    public List<String> getAgreementIds() {
        return agreementIds;
    }
    
    /**
     * The accessors are named App_id while the field is appid. A field-based serializer therefore
     * writes appid.
     */
    public String getApp_id() {
        return appid;
    }
    
    public String getPid() {
        return pid;
    }
    
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    
    public void setAgreementIds(List<String> agreementIds) {
        this.agreementIds = agreementIds;
    }
    
    public void setApp_id(String appid) {
        this.appid = appid;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
}
