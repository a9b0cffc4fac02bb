/*
 * Request object for the HW login call, holding the agreed protocol ids plus appid, auth_version,
 * code and pid, each set through its setter.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HwLoginVO implements Serializable {
    
    /**
     * Gson writes and reads this list under agreement_ids. The setter stores the caller's list by
     * reference, so later changes to that list show up here.
     */
    @SerializedName("agreement_ids")
    private List<String> agreeProtocolIds;
    private String appid;
    private String auth_version;
    private String code;
    private String pid;
    
    public List<String> getAgreeProtocolIds() {
        return agreeProtocolIds;
    }
    
    public String getAppid() {
        return appid;
    }
    
    public String getAuth_version() {
        return auth_version;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getPid() {
        return pid;
    }
    
    public void setAgreeProtocolIds(List<String> agreeProtocolIds) {
        this.agreeProtocolIds = agreeProtocolIds;
    }
    
    public void setAppid(String appid) {
        this.appid = appid;
    }
    
    public void setAuth_version(String auth_version) {
        this.auth_version = auth_version;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
}
