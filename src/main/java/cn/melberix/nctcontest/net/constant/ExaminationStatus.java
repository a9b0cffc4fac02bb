/*
 * Gives exam lifecycle codes 101 to 104 in ascending order, so for every constant here the code is
 * ordinal plus 101, e.g. CANCELED is 3 and 104.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛状态
 */
public enum ExaminationStatus {


    /**
     * 未开考
     */
    DRAFT(101),

    /**
     * 考试中
     */
    RUNNING(102),

    /**
     * 已结束
     */
    FINISHED(103),

    /**
     * 已作废
     */
    CANCELED(104),

    ;


    private int valueId;

    ExaminationStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
