/*
 * Encodes whether an exam is published as 101 or 102; ordinal is 0 or 1, so it cannot stand in for
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试发布状态
 */
public enum ExaminationPublishStatus {


    /**
     * 未发布
     */
    UNPUBLISHED(101),

    /**
     * 已发布
     */
    PUBLISHED(102),

    ;


    private int valueId;

    ExaminationPublishStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
