package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Password sign-in request: username, e-mail or phone number, password and product id.
 */
public class LoginVO implements Serializable {
    private String identity;
    private String password;
    private String pid;

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
