/*
 * Carries a captcha login request: the phone number, the captcha, the agreement ids and a platform
 * id, all set through setters.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CodeLoginVO implements Serializable {

    private String phone_number;
    /**
     * Serialized under the key agreement_ids while the Java field keeps camel case.
     */
    @SerializedName("agreement_ids")
    private List<String> agreementIds;
    private String captcha;
    /**
     * Unlike CaptchaCodeVO, nothing fills pid from PlatformConfig here; it stays null unless
     * setPid is called.
     */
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
