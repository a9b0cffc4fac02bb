/*
 * Gives the login method as an integer code: 101 to 103 for the built-in methods and 901 for
 * OAUTH, returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 登录方式
 */
public enum LoginType {

    /**
     * 账号登录
     */
    ACCOUNT(101),

    /**
     * 手机号登录
     */
    MOBILE(102),

    /**
     * 人脸登录
     */
    FACEID(103),

    /**
     * OAuth2.0 登录
     */
    OAUTH(901),

    ;


    private int valueId;

    LoginType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
