/*
 * Gives an organization's category as an integer code: 101 to 103 for the listed kinds and 901 for
 * OTHER, through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机构类型
 */
public enum OrganizationType {

    /**
     * 学校
     */
    SCHOOL(101),

    /**
     * 教育培训机构
     */
    TRAINING(102),

    /**
     * 集团
     */
    GROUP(103),

    /**
     * 其他
     */
    OTHER(901),

    ;


    private int valueId;

    OrganizationType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
