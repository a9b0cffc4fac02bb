/*
 * Maps the normal, frozen and deleted states to integer codes 101, 102 and 103 through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 状态
 */
public enum Status {
    NORMAL(101),
    FROZEN(102),
    DELETED(103);

    private int valueId;

    private Status(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
