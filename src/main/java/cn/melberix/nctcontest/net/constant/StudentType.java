/*
 * Gives REGISTER and OFFICIAL students the integer codes 101 and 102, read through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 学生类型
 */
public enum StudentType {
    REGISTER(101),
    OFFICIAL(102);

    private int valueId;
    private StudentType(int valueId){
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
