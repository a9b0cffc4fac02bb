/*
 * Gives a magazine's source as integer codes 101 to 103; OTHER here uses 103, while the OTHER
 * constants of sibling enums use 901.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 杂志来源类型
 */
public enum OtherType {

    /**
     * 编程猫
     */
    MELBERIX(101),

    /**
     * 蓝桥杯
     */
    LANQIAO(102),

    /**
     * 其他
     */
    OTHER(103),


    ;


    private int valueId;

    OtherType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
