/*
 * Request for a one-key login check carrying the agreement ids, appid, pid and a token, each set
 * by the caller.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnekeyLoginCheckRequestVO {
    /**
     * Gson writes this under agreement_ids. The caller's list is held by reference, not copied.
     */
    @SerializedName("agreement_ids")
    private List<String> agreementIds;
    private String       appid;
    private String       pid;
    private String       token;
    
    public List<String> getAgreementIds() {
        return agreementIds;
    }
    
    public String getAppid() {
        return appid;
    }
    
    public String getPid() {
        return pid;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setAgreementIds(List<String> agreementIds) {
        this.agreementIds = agreementIds;
    }
    
    public void setAppid(String appid) {
        this.appid = appid;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
}
