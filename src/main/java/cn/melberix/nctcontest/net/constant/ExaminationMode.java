/*
 * Carries online or offline exam mode as integer code 101 or 102, which getValueId returns.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛模式
 */
public enum ExaminationMode {

    /**
     * 线上考试/竞赛
     */
    ONLINE(101),

    /**
     * 线下考试/竞赛
     */
    OFFLINE(102),

    ;


    private int valueId;

    ExaminationMode(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
