/*
 * Tags where an order was placed with an integer code: 101 to 106 for the listed sources and 901
 * for OTHER. OTHER's ordinal is 6 while its code is 901.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 订单来源类型
 */
public enum OrderFrom {

    /**
     * 学生
     */
    STUDENT(101),

    /**
     * 机构
     */
    ORGANIZATION(102),

    /**
     * 员工
     */
    STAFF(103),

    /**
     * 小程序
     */
    MINIPRO(104),

    /**
     * 移动官网
     */
    MOBLIE(105),

    /**
     * APP
     */
    APP(106),

    /**
     * 其他
     */
    OTHER(901),


    ;


    private int valueId;

    OrderFrom(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
