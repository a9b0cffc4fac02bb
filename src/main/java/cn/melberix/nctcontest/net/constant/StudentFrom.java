/*
 * Assigns codes 101 to 103 to the REGISTER, INPUT and IMPORT student sources, and 901 to OTHER.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 学生来源
 */
public enum StudentFrom {
    REGISTER(101),
    INPUT(102),
    IMPORT(103),
    OTHER(901);

    private int valueId;
    private StudentFrom(int valueId){
        this.valueId = valueId;
    }
    public int getValueId() {
        return valueId;
    }
}
