/*
 * Codes 101 and 102 choose between automatic and custom question selection; getValueId yields the
 * number.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛抽题类型
 */
public enum ExaminationArrangeType {

    /**
     * 自动抽题
     */
    AUTO(101),

    /**
     * 自定义题目
     */
    CUSTOM(102),

    ;


    private int valueId;

    ExaminationArrangeType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
