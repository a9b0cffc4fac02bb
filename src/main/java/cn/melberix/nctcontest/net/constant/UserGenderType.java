/*
 * Gives UNKNOW, MALE and FEMALE the integer codes 101, 102 and 103, returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 用户性别
 */
public enum UserGenderType {
    UNKNOW(101),
    MALE(102),
    FEMALE(103);

    private int valueId;

    private UserGenderType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
