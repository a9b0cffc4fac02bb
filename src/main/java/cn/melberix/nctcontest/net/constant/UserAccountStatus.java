/*
 * Maps the NORMAL, FORZEN and LOGOFF account states to codes 101, 102 and 103 via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 用户账号状态
 */
public enum UserAccountStatus {
    NORMAL(101),
    FORZEN(102),
    LOGOFF(103);

    private int valueId;

    private UserAccountStatus(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
