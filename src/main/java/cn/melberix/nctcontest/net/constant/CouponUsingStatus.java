/*
 * Gives each coupon usage state an integer code from 101 to 104; constants are declared in
 * ascending code order.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 优惠券使用状态
 */
public enum CouponUsingStatus {

    /**
     * 未使用
     */
    UNUSED(101),

    /**
     * 已使用
     */
    USED(102),

    /**
     * 无效
     */
    EXPIRED(103),

    /**
     * 处理中
     */
    OCCUPYING(104),


    ;


    private int valueId;

    CouponUsingStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
