/*
 * Request listing the agreement ids to sign, together with a pid.
 */
package cn.melberix.android.account.bean;

import cn.melberix.android.account.util.PlatformConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignProtocolsRequest {
    @SerializedName("agreement_ids")
    private List<String> agreementIds;
    /**
     * Starts as PlatformConfig.getPID() at construction, and setPid can replace it afterwards.
     */
    @SerializedName("pid")
    private String pid = PlatformConfig.getPID();

    public List<String> getAgreementIds() {
        return agreementIds;
    }

    public String getPid() {
        return pid;
    }

    public void setAgreementIds(List<String> agreementIds) {
        this.agreementIds = agreementIds;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
