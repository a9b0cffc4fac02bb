/*
 * Pairs a captcha with an oauth_ticket. Neither field has a default, so any field left unset stays
 * null.
 */
package cn.melberix.android.account.bean;

public class OauthActivateVO {
    
    private String captcha;
    private String oauth_ticket;
    
    public String getCaptcha() {
        return captcha;
    }
    
    public String getOauth_ticket() {
        return oauth_ticket;
    }
    
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
    
    public void setOauth_ticket(String oauth_ticket) {
        this.oauth_ticket = oauth_ticket;
    }
}
