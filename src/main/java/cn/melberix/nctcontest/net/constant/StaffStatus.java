/*
 * Pairs the ONTHEJOB and DIMISSION staff states with codes 101 and 102, read through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 员工状态
 */
public enum StaffStatus {
    ONTHEJOB(101),
    DIMISSION(102);

    private int valueId;

    private StaffStatus(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
