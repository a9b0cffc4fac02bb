/*
 * Holds a captcha and a phone_number; unlike OauthCaptchaVO it carries no oauth_ticket or pid.
 */
package cn.melberix.android.account.bean;

/**
 * @Description :  第三方登录验证验证码是否正确
 */
public class TicketCheckoutVO {
    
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
