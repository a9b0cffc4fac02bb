/*
 * Holds the body for requesting a captcha code: the phone number, the agreement ids and a platform
 * id.
 */
package cn.melberix.android.account.bean;

import cn.melberix.android.account.util.PlatformConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaptchaCodeVO {
    private String phone_number;

    /**
     * Serialized under the key agreement_ids while the Java field keeps camel case.
     */
    @SerializedName("agreement_ids")
    private List<String> agreementIds;

    private String pid;

    /**
     * pid is read from PlatformConfig once here and has no getter or setter, so it keeps that
     * value for the object's life.
     */
    public CaptchaCodeVO() {
        this.pid = PlatformConfig.getPID();
    }

    public List<String> getAgreementIds() {
        return agreementIds;
    }


    public String getPhone_number() {
        return phone_number;
    }

    public void setAgreementIds(List<String> agreementIds) {
        this.agreementIds = agreementIds;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
