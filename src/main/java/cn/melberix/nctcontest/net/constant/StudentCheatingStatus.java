/*
 * Gives the four student cheating states, NORMAL through CHEATED, the sequential codes 101 to 104,
 * read via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 学生作弊状态
 */
public enum StudentCheatingStatus {
    NORMAL(101),
    PENDING(102),
    CANCELLED(103),
    CHEATED(104);

    private int valueId;
    private StudentCheatingStatus(int valueId){
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
