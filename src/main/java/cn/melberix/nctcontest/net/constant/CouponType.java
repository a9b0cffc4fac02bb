/*
 * Distinguishes the two coupon kinds by integer code, 101 or 102, through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 优惠券类型
 */
public enum CouponType {

    /**
     * 商品抵扣券 优惠券类型 101
     */
    COUPON(101),

    /**
     * 折扣券 优惠券类型 102
     */
    DISCOUNT(102),

    ;


    private int valueId;

    CouponType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
