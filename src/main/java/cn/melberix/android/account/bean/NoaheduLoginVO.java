/*
 * Request fields for the login named in the class comment: access_token, client_key, pid, rand and
 * sign, all strings.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * @Description : 新得辅登录
 */
public class NoaheduLoginVO implements Serializable {
    // 给第三方项目分配的接入令牌
    private String access_token;
    private String client_key;
    private String pid;
    /**
     * Neither rand nor sign is generated or checked in this class, so the caller must fill both
     * before the object is sent.
     */
    private String rand;
    private String sign;
    
    public String getAccess_token() {
        return access_token;
    }
    
    public String getClient_key() {
        return client_key;
    }
    
    public String getPid() {
        return pid;
    }
    
    public String getRand() {
        return rand;
    }
    
    public String getSign() {
        return sign;
    }
    
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
    
    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public void setRand(String rand) {
        this.rand = rand;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }
}
