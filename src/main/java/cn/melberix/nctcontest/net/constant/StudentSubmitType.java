/*
 * Pairs normal and forced student submission with codes 101 and 102, returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 学生提交方式
 */
public enum StudentSubmitType {
    NORMAL(101), FORCE(102);

    private int valueId;

    private StudentSubmitType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
