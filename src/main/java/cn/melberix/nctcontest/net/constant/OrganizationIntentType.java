/*
 * Ranks an organization's intent on a five-step scale, LEVEL1 to LEVEL5 mapping to codes 101 to
 * 105, so a higher code means further along.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机构意向度类型
 */
public enum OrganizationIntentType {

    /**
     * 无意向
     */
    LEVEL1(101),

    /**
     * 意向低
     */
    LEVEL2(102),

    /**
     * 意向中
     */
    LEVEL3(103),

    /**
     * 意向高
     */
    LEVEL4(104),

    /**
     * 已签约
     */
    LEVEL5(105),

    ;


    private int valueId;

    OrganizationIntentType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
