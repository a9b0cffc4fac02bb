/*
 * Two coupon distribution states, carried as integer codes 101 and 102 and read back through
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 优惠券发放状态
 */
public enum CouponProvidingStatus {

    /**
     * 发放中 优惠券发放状态 101
     */
    PROVIDING(101),

    /**
     * 已过期 优惠券发放状态 102
     */
    EXPIRED(102),

    ;


    private int valueId;

    CouponProvidingStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
