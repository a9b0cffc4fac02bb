package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * The account's privacy info: bound phone number and e-mail.
 */
public class AuthResultVO implements Serializable {
    private String phone_number;
    private String email;

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }
}
