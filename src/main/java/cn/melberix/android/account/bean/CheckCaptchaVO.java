/*
 * Carries a phone number, the captcha entered for it and an integer scene type for checking that
 * captcha.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class CheckCaptchaVO implements Serializable {

    private String phone_number;
    private String captcha;
    /**
     * 验证码使用场景。
     */
    private int type;

    public String getCaptcha() {
        return captcha;
    }

    public String getPhone_number() {
        return phone_number;
    }

    /**
     * type is an int, unlike the String scene constants in CaptchaScene, and reads 0 if never set.
     */
    public int getType() {
        return type;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
