/*
 * Extends LoginUserInfoVO's auth and user_info with an existed flag and an oauth_ticket string for
 * the HW login result.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class HwLoginResultVO extends LoginUserInfoVO implements Serializable {
    
    //是否已经在CM平台以其他方式注册
    private Boolean existed;
    private String oauth_ticket;
    
    /**
     * Assigns existed, the value getExisted returns. The boxed Boolean is null until this method
     * is called.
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
