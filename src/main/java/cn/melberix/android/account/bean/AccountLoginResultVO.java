/*
 * Holds the result of an account login: an auth block with the token and account flags, and the
 * user's profile as a UserInfoVO. Both parts are plain mutable fields filled through setters and
 * read through getters. The outer class and the nested AuthBean both implement Serializable, so a
 * result can be passed along as one object.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class AccountLoginResultVO  implements Serializable{
    private AuthBean auth;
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



    @Override
    public String toString() {
        // Either auth or user_info may be null here; string concatenation prints it as null.
        return "LoginUserInfoVO [user_info=" + user_info
                + ", nickname='" + auth + "']";
    }

    /**
     * auth : {"token":"","is_weak_password":true,"email":"","has_password":true,"phone_number":""}
     */

    public static class AuthBean implements Serializable {
        private String email;
        /**
         * Primitive booleans default to false, so a has_password or is_weak_password that was
         * never set reads as false, not null.
         */
        private boolean has_password;
        private boolean is_weak_password;
        private String phone_number;
        /**
         * Field names are spelled exactly as the keys in the auth sample above, including the
         * snake_case ones.
         */
        private String token;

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

        public boolean isIs_weak_password() {
            return is_weak_password;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setHas_password(boolean has_password) {
            this.has_password = has_password;
        }

        public void setIs_weak_password(boolean is_weak_password) {
            this.is_weak_password = is_weak_password;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            // The token is left out of this string, so logging an AuthBean prints the email, phone
            // and flags but never the token.
            return
                    "AuthInfo {" +
                            "email=" + email +
                            "'is_weak_password=" + is_weak_password +
                            "', phone_number='" + phone_number +
                            "', has_password='" + has_password +"'}";
        }
    }
}
