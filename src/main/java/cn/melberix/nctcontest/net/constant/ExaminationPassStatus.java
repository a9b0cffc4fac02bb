/*
 * Rates an exam result with codes 101 to 104, rising from unrated through fail and pass to
 * excellent.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛通过状态
 */
public enum ExaminationPassStatus {

    /**
     * 未评级
     */
    NONE(101),

    /**
     * 未通过
     */
    FAIL(102),

    /**
     * 通过
     */
    PASS(103),

    /**
     * 优秀
     */
    EXCELLENT(104),

    ;


    private int valueId;

    ExaminationPassStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
