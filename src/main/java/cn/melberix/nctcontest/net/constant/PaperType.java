/*
 * Gives practice and test papers codes 101 and 102, and OTHER 901, via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 试卷类型
 */
public enum PaperType {
    PRACTICE(101),
    TEST(102),
    OTHER(901);

    private int valueId;

    PaperType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
