/*
 * Maps appeal reasons to integer codes through getValueId, with the catch-all OTHER set apart at
 * 901.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 申诉类型
 */
public enum AppealType {

    /**
     * 成绩发布异议申诉
     */
    SCORE(101),

    /**
     * 考试作弊异议申诉
     */
    CHEAT(102),

    /**
     * 其他
     */
    OTHER(901),

    ;

    private int valueId;

    AppealType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
