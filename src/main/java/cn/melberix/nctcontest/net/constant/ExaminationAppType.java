/*
 * Separates formal from simulated exams by integer code, 101 or 102, returned from getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛类型
 */
public enum ExaminationAppType {

    /**
     * 正式考试/竞赛
     */
    FORMAL(101),

    /**
     * 模拟考试/竞赛
     */
    SIMULATION(102),

    ;


    private int valueId;

    ExaminationAppType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
