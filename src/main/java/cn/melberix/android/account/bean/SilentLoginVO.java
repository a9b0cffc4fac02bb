/*
 * Login request holding the agreed agreement ids, a captcha, a phone_number and a pid. Each is set
 * by the caller, and this class gives none a default.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 验证码登录
 */
public class SilentLoginVO implements Serializable {
    
    /**
     * Gson writes this under agreement_ids. The list is stored by reference, so the caller must
     * not change it before the request is serialized.
     */
    @SerializedName("agreement_ids")
    private List<String> agreementIds;
    private String captcha;
    private String phone_number;
    private String pid;
    
    public List<String> getAgreementIds() {
        return agreementIds;
    }
    
    public String getCaptcha() {
        return captcha;
    }
    
    public String getPhone_number() {
        return phone_number;
    }
    
    public String getPid() {
        return pid;
    }
    
    public void setAgreementIds(List<String> agreementIds) {
        this.agreementIds = agreementIds;
    }
    
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
    
    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
}
