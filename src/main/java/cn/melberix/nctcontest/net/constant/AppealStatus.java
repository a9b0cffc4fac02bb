/*
 * Gives each appeal state a fixed integer code, 101 to 103, returned by getValueId rather than by
 * ordinal.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 申诉状态
 */
public enum AppealStatus {

    /**
     * 处理中
     */
    PROCESSING(101),

    /**
     * 已处理
     */
    RESOLVED(102),

    /**
     * 已取消
     */
    CANCELLED(103),

    ;


    private int valueId;

    AppealStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
