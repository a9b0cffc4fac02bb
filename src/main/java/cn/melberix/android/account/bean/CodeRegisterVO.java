/*
 * Carries a captcha registration request: phone number, captcha, password, agreement ids and
 * platform id; unlike CodeLoginVO it does not implement Serializable.
 */
package cn.melberix.android.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CodeRegisterVO {
    private String phone_number;
    /**
     * Serialized under the key agreement_ids while the Java field keeps camel case.
     */
    @SerializedName("agreement_ids")
    private List<String> agreementIds;
    private String captcha;
    private String password;
    /**
     * pid has no default here; it stays null unless setPid is called, the same as in CodeLoginVO.
     */
    private String pid;

    public List<String> getAgreementIds() {
        return agreementIds;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getPassword() {
        return password;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
