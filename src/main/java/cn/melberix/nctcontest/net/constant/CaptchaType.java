/*
 * Pairs each verification-code purpose with an integer code from 101 through 104.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 验证码类型
 */
public enum CaptchaType {

    /**
     * 注册
     */
    REGISTER(101),

    /**
     * 登录
     */
    LOGIN(102),

    /**
     * 忘记密码
     */
    FORGOTPWD(103),

    /**
     * 修改手机号码
     */
    UPDATEMOBILE(104),

    /**
     * A new purpose goes before this semicolon with an unused code, or two purposes share a code.
     */
    ;


    private int valueId;

    CaptchaType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
