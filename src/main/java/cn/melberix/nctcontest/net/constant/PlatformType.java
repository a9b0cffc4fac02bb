/*
 * Assigns each of the seven platform kinds a sequential integer code from 101 to 107, read through
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 平台类型
 */
public enum PlatformType {
    OFFICIAL(101),
    PASSPORT(102),
    STAFF(103),
    ORGANIZATION(104),
    STUDENT(105),
    PARENT(106),
    APP(107);

    private int valueId;

    private PlatformType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
