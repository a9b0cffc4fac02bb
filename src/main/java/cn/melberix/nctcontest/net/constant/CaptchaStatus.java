/*
 * Turns a verification outcome into an integer code through getValueId; ordinal differs, e.g.
 * UNKNOW has ordinal 0 but code 101.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 校验情况
 */
public enum CaptchaStatus {

    /**
     * 未知
     */
    UNKNOW(101),

    /**
     * 成功
     */
    SUCCEED(102),

    /**
     * 失败
     */
    FAILURE(103),

    ;


    private int valueId;

    CaptchaStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
