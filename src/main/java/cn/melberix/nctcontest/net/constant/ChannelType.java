/*
 * Exposes each promotion channel's integer code through getValueId; no constants use the codes
 * between 101 and 901.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 推广渠道
 */
public enum ChannelType {

    /**
     * 正常机构 推广渠道 101
     */
    ORGANIZATION(101),

    /**
     * 自定义 推广渠道 901
     */
    CUSTOM(901),

    ;


    private int valueId;

    ChannelType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
