/*
 * Carries a phone number and the captcha entered for it as a serializable pair with getters and
 * setters.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class BindPhoneVO implements Serializable {
    private String captcha;
    private String phone_number;

    public String getCaptcha() {
        return captcha;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
