/*
 * Assigns each of the seven staff roles a sequential integer code, from 101 for ADMINISTRATOR to
 * 107 for REVIEWER, read via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 员工类型
 */
public enum StaffType {

    ADMINISTRATOR(101),//管理员
    ADMIN(102),//普通员工
    EXAMINATOR(103),//审查员
    RESEARCHER(104),//研究员
    OPERATOR(105),//运维人员
    BRAND(106),//运营人员
    REVIEWER(107);

    private int valueId;

    private StaffType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
