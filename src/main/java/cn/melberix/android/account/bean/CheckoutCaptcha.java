/*
 * Pairs a phone number with a captcha string; same fields as CheckCaptchaVO but with no scene type
 * and no Serializable.
 */
package cn.melberix.android.account.bean;

public class CheckoutCaptcha {
    private String phone_number;
    private String captcha;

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
