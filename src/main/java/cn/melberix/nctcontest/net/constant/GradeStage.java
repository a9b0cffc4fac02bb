/*
 * Gives school stage as integer codes, 101 to 103 for the three stages and 901 for OTHER, read
 * through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 所在学段
 */
public enum GradeStage {

    /**
     * 小学
     */
    PRIMARY(101),

    /**
     * 初中
     */
    JUNIORHIGH(102),

    /**
     * 高中
     */
    SENIORHIGH(103),

    /**
     * 其他
     */
    OTHER(901),

    ;


    private int valueId;

    GradeStage(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
