/*
 * Assigns the four identity document kinds codes 101 to 104, from IDENTITYCARD to TAIWANCARD, via
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 用户证件类型
 */
public enum UserIdType {
    IDENTITYCARD(101),
    PASSPORT(102),
    EXITPERMIT(103),
    TAIWANCARD(104);

    private int valueId;

    private UserIdType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
