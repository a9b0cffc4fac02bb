/*
 * Is the base shape for the login results in this package. An AuthBean carries email, phone
 * number, token and a has_password flag, and a UserInfoVO carries profile data. HwLoginResultVO,
 * QQLoginResultVO and SilentLoginResultVO extend it, so all three expose getAuth and getUser_info.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class LoginUserInfoVO implements Serializable {
    
    private AuthBean   auth;
    // 用户基本信息
    private UserInfoVO user_info;
    
    public AuthBean getAuth() {
        return auth;
    }
    
    public UserInfoVO getUser_info() {
        return user_info;
    }
    
    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }
    
    public void setUser_info(UserInfoVO user_info) {
        this.user_info = user_info;
    }
    
    /**
     * Static nested class, so it can be created and parsed without an outer instance. It is
     * Serializable itself because Java serialization of LoginUserInfoVO needs every non-transient
     * field to be serializable.
     */
    public static class AuthBean implements Serializable {
        
        private String email;
        private String phone_number;
        private String token;
        private boolean has_password;
        
        public String getEmail() {
            return email;
        }
        
        public String getPhone_number() {
            return phone_number;
        }
    
        public String getToken() {
            return token;
        }
    
        public boolean isHas_password() {
            return has_password;
        }
    
        public void setEmail(String email) {
            this.email = email;
        }
    
        public void setHas_password(boolean has_password) {
            this.has_password = has_password;
        }
        
        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
    
        public void setToken(String token) {
            this.token = token;
        }
    
        /**
         * Includes email, phone_number and has_password but not token.
         */
        @Override
        public String toString() {
            return "AuthInfo " +
                    "{email=" + email +
                    ", phone_number='" + phone_number + '\'' +
                    ", has_password='" + has_password + '\'' +
                    '}';
        }
    }
}
