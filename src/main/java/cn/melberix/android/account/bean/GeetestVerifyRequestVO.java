/*
 * Carries an appid and the three Geetest result strings as a request object. Unlike GeetestVO the
 * fields are camelCase, so a field-based serializer writes the keys appid, geetestChallenge,
 * geetestSeccode and geetestValidate unless a naming policy rewrites them.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class GeetestVerifyRequestVO implements Serializable {
    private String appid;
    private String geetestChallenge;
    private String geetestSeccode;
    private String geetestValidate;

    public String getAppid() {
        return appid;
    }

    public String getGeetestChallenge() {
        return geetestChallenge;
    }

    public String getGeetestSeccode() {
        return geetestSeccode;
    }

    public String getGeetestValidate() {
        return geetestValidate;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setGeetestChallenge(String geetestChallenge) {
        this.geetestChallenge = geetestChallenge;
    }

    public void setGeetestSeccode(String geetestSeccode) {
        this.geetestSeccode = geetestSeccode;
    }

    public void setGeetestValidate(String geetestValidate) {
        this.geetestValidate = geetestValidate;
    }
}
