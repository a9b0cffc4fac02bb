/*
 * Holds the challenge, seccode and validate strings of a Geetest check plus an id, as a
 * Serializable bean with plain getters and setters. The underscore field names stand unchanged, so
 * a field-based serializer such as Gson writes them under exactly those keys unless a naming
 * policy is set elsewhere.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class GeetestVO implements Serializable {

    private String geetest_challenge;
    private String geetest_seccode;
    private String geetest_validate;
    private String id;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getId() {
        return id;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds a debugging string from the three geetest_ values only; id does not appear in the
     * output.
     */
    @Override
    public String toString() {
        return "GeetestVO{" +
                ", geetest_challenge='" + geetest_challenge + '\'' +
                ", geetest_seccode='" + geetest_seccode + '\'' +
                ", geetest_validate='" + geetest_validate + '\'' +
                '}';
    }
}
