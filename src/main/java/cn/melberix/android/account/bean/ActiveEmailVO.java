/*
 * Wraps one activation-code string in a serializable object with a getter and setter.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class ActiveEmailVO implements Serializable {

    /**
     * 验证码
     */
    private String active_code;

    public String getActive_code() {
        return active_code;
    }

    public void setActive_code(String active_code) {
        this.active_code = active_code;
    }
}
