/*
 * Marks normal or batch-built paper exams with integer codes 101 and 102, returned by getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛方案
 */
public enum ExaminationSchema {

    /**
     * 正常考试
     */
    NORMAL(101),

    /**
     * 分批制卷考试
     */
    SEGMENT(102),

    ;


    private int valueId;

    ExaminationSchema(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
