/*
 * Serializable pair of a new_password and a token. The snake_case field names stand as the keys a
 * field-based serializer writes.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class PasswordTokenVO implements Serializable {
    
    private String new_password;
    private String token;
    
    public String getNew_password() {
        return new_password;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
}
