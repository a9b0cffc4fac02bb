/*
 * Request for a phone-rebind captcha, holding the old and new phone numbers plus a pid.
 */
package cn.melberix.android.account.bean;

import cn.melberix.android.account.util.PlatformConfig;

/**
 * @Description : 换绑手机验证码
 */
public class UpdataPhoneCaptchaVO {
    
    // 旧手机号
    private String old_phone_number;
    // 新手机号
    private String phone_number;
    /**
     * Set from PlatformConfig.getPID() when the object is constructed. This class gives it no
     * accessor.
     */
    private String pid = PlatformConfig.getPID();
    
    public String getOld_phone_number() {
        return old_phone_number;
    }
    
    public String getPhone_number() {
        return phone_number;
    }
    
    public void setOld_phone_number(String old_phone_number) {
        this.old_phone_number = old_phone_number;
    }
    
    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
