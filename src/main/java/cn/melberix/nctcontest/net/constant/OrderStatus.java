package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 订单状态
 */
public enum OrderStatus {

    /**
     * 待支付 订单状态 101
     */
    UNPAID(101),


    /**
     * 支付中 订单状态 102
     */
    PAYING(102),


    /**
     * 已支付 订单状态 103
     */
    PAID(103),

    /**
     * 已取消 订单状态 104
     */
    CANCELLED(104),


    /**
     * 退款中 订单状态 105
     */
    REFUNDING(105),

    /**
     * 已退款 订单状态 106
     */
    REFUNDED(106),

    /**
     * The codes follow the order lifecycle from unpaid (101) to refunded (106).
     */
    ;


    private int valueId;

    OrderStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
