/*
 * Gives an organization's cooperation state as integer codes 101 to 103, available through
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机构合作状态
 */
public enum OrganizationStatus {

    /**
     * 合作中
     */
    COOPERATING(101),

    /**
     * 冻结中
     */
    FROZEN(102),

    /**
     * 终止中
     */
    TERMINATIE(103),

    ;


    private int valueId;

    OrganizationStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
