/*
 * Gives the platform an exam runs on as integer code 101 or 102, which getValueId returns.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛形式
 */
public enum ExaminationForm {

    /**
     * PC端考试
     */
    PC(101),

    /**
     * APP端考试
     */
    APP(102),

    ;


    private int valueId;

    ExaminationForm(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
