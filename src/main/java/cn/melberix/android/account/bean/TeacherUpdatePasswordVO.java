/*
 * Serializable request holding nonce_str, password, sign and user_id. Nothing here creates the
 * nonce or the sign, so the caller supplies all four values.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * @Description : 更新老师密码
 */
public class TeacherUpdatePasswordVO implements Serializable {
    
    // 随机字符串
    private String nonce_str;
    // 新密码
    private String password;
    // 签名
    private String sign;
    // 用户ID
    private int user_id;
    
    public String getNonce_str() {
        return nonce_str;
    }
    
    public String getPassword() {
        return password;
    }
    
    public String getSign() {
        return sign;
    }
    
    /**
     * A primitive int, so an id that was never set reads as 0.
     */
    public int getUser_id() {
        return user_id;
    }
    
    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }
    
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
