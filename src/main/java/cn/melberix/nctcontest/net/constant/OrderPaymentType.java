/*
 * Gives an order's payment channel as integer codes: 101 and 102 for the two providers and 901 for
 * OTHER.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 支付方式
 */
public enum OrderPaymentType {

    /**
     * 微信
     */
    WECHAT(101),

    /**
     * 支付宝
     */
    ALIPAY(102),

    /**
     * 其他
     */
    OTHER(901),

    ;


    private int valueId;

    OrderPaymentType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
