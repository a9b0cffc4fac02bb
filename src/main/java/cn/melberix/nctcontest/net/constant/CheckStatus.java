/*
 * Encodes the automated-review state as codes 101 to 103; match received codes against getValueId,
 * not ordinal.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机审状态
 */
public enum CheckStatus {

    /**
     * 审核中
     */
    CHECKING(101),

    /**
     * 已通过
     */
    CHECKED(102),

    /**
     * 未通过
     */
    UNCHECK(103),


    ;


    private int valueId;

    CheckStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
