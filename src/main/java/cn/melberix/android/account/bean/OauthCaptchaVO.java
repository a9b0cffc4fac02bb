/*
 * Request object with an oauth_ticket and phone number; pid is filled in automatically.
 */
package cn.melberix.android.account.bean;

import cn.melberix.android.account.util.PlatformConfig;

/**
 * @Description : 第三方登陆后获取验证码
 */
public class OauthCaptchaVO {
    
    // 第三方登录后得凭证信息
    private String oauth_ticket;
    private String phone_number;
    /**
     * Taken from PlatformConfig.getPID() each time an instance is constructed. No getter or setter
     * exists for it in this class.
     */
    private String pid = PlatformConfig.getPID();
    
    public String getOauth_ticket() {
        return oauth_ticket;
    }
    
    public String getPhone_number() {
        return phone_number;
    }
    
    public void setOauth_ticket(String oauth_ticket) {
        this.oauth_ticket = oauth_ticket;
    }
    
    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
