/*
 * Maps the five user kinds, STUDENT through ORGANIZATIONUSER, to sequential codes 101 to 105
 * returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 用户类型
 */
public enum UserType {
    STUDENT(101),
    PARENT(102),
    STAFF(103),
    ORGANIZATION(104),
    ORGANIZATIONUSER(105);

    private int valueId;

    private UserType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
