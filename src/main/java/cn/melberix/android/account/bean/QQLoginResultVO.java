/*
 * Extends LoginUserInfoVO with an existed flag and an oauth_ticket string.
 */
package cn.melberix.android.account.bean;

/**
 * @Description : QQ登录返回的数据
 */
public class QQLoginResultVO extends LoginUserInfoVO {
    
    // 是否已经在CM平台以其他方式注册
    private Boolean existed;
    private String  oauth_ticket;
    
    /**
     * Assigns existed, which getExisted returns. Being a boxed Boolean, it is null until this
     * method runs.
     */
    public void Boolean(Boolean existed) {
        this.existed = existed;
    }
    
    public Boolean getExisted() {
        return existed;
    }
    
    public String getOauth_ticket() {
        return oauth_ticket;
    }
    
    public void setOauth_ticket(String oauth_ticket) {
        this.oauth_ticket = oauth_ticket;
    }
}
