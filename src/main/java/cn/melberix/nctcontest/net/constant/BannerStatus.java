/*
 * Encodes a banner's timing state as codes 101 to 103; valueId is set only in the constructor and
 * never reassigned.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 轮播图时间相关状态
 */
public enum BannerStatus {

    /**
     * 展示中
     */
    DISPLAYING(101),

    /**
     * 未开始
     */
    NOTSTARTED(102),

    /**
     * 已结束
     */
    FINISHED(103),

    ;


    private int valueId;

    BannerStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
