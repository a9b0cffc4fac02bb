/*
 * Gives the grader arrangement for an exam as integer codes 101 to 103, exposed through
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 阅卷人设置
 */
public enum ExaminationReviewType {

    /**
     * 教师阅卷
     */
    ONE(101),

    /**
     * 机构与教师阅卷
     */
    TWO(102),

    /**
     * 官方阅卷
     */
    THREE(103),

    ;


    private int valueId;

    ExaminationReviewType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
