/*
 * Adds an is_first_login flag to LoginUserInfoVO's auth and user_info. Because the flag is a
 * primitive, it reads false when the response omits it.
 */
package cn.melberix.android.account.bean;

/**
 * @Description : 验证码登录
 */
public class SilentLoginResultVO extends LoginUserInfoVO {
    
    /**
     * @Description : 是否第一次登录 true：第一次登录
     */
    private boolean is_first_login;
    
    public boolean isIs_first_login() {
        return is_first_login;
    }
    
    public void setIs_first_login(boolean is_first_login) {
        this.is_first_login = is_first_login;
    }
}
