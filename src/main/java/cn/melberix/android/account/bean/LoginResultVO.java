/*
 * Adds cmid, token, an expiration time, a UserInfoVO and the has_password and is_first_login flags
 * to whatever ResonseData already holds. Only plain getters and setters touch these fields, so the
 * parsed response is read as-is.
 */
package cn.melberix.android.account.bean;

import cn.melberix.android.account.rx.ResonseData;

/**
 * @Description :  密码登录返回的数据
 */
public class LoginResultVO extends ResonseData {
    
    private String     cmid;
    // 过期时间
    private long       expiration_time;
    private String     token;
    // 用户基本信息
    private UserInfoVO user_info;
    /**
     * Primitive boolean, so a response that omits it reads as false.
     */
    private boolean    has_password;
    /**
     * Also a primitive and false by default. An absent value therefore reads as not a first login.
     */
    private boolean    is_first_login;
    
    public String getCmid() {
        return cmid;
    }
    
    public long getExpiration_time() {
        return expiration_time;
    }
    
    public String getToken() {
        return token;
    }
    
    public UserInfoVO getUser_info() {
        return user_info;
    }
    
    public boolean isHas_password() {
        return has_password;
    }
    
    public boolean isIs_first_login() {
        return this.is_first_login;
    }
    
    public void setCmid(String cmid) {
        this.cmid = cmid;
    }
    
    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }
    
    public void setHas_password(boolean has_password) {
        this.has_password = has_password;
    }
    
    public void setIs_first_login(boolean is_first_login) {
        this.is_first_login = is_first_login;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUser_info(UserInfoVO user_info) {
        this.user_info = user_info;
    }
    
    /**
     * Prints user_info, token and cmid only; expiration_time and both flags are left out of the
     * string.
     */
    @Override
    public String toString() {
        return "LoginResultVO{" +
                "user_info=" + user_info +
                ", token='" + token + '\'' +
                ", cmid='" + cmid + '\'' +
                '}';
    }
}
