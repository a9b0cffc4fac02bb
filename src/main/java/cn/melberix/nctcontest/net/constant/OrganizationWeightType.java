/*
 * Gives an organization's weight class, with LEVELA to LEVELD mapping in order to codes 101 to
 * 104, returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机构权重类型
 */
public enum OrganizationWeightType {

    /**
     * A类级别
     */
    LEVELA(101),

    /**
     * B类级别
     */
    LEVELB(102),

    /**
     * C类级别
     */
    LEVELC(103),

    /**
     * D类级别
     */
    LEVELD(104),

    ;


    private int valueId;

    OrganizationWeightType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
