/*
 * Distinguishes two bundle kinds, mock and real question sets, coded 101 and 102 and read through
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 套餐类型
 */
public enum PackageType {

    /**
     * 模考套餐 套餐类型 101
     */
    MOCKQUESTION(101),

    /**
     * 真题套餐 套餐类型 102
     */
    REALQUESTION(102),

    ;


    private int valueId;

    PackageType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
