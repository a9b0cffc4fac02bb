/*
 * Maps the three question difficulty levels to codes 101, 102 and 103, returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 题目难度
 */
public enum QuestionLevel {
    LEVEL1(101),
    LEVEL2(102),
    LEVEL3(103);

    private int valueId;

    private QuestionLevel(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
