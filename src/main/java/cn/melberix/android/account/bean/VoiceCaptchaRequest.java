package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Voice captcha request: phone number, scene type and, for third-party sign-in, the oauth ticket.
 */
public class VoiceCaptchaRequest implements Serializable {
    private String phoneNum;
    private String type;
    private String oauthTicket;

    public void setOauthTicket(String oauthTicket) {
        this.oauthTicket = oauthTicket;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
