/*
 * Tags an attachment's media kind with an integer code: 101 to 103 for specific kinds and 901 for
 * OTHER, read through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 附件格式类型
 */
public enum AttachFormatType {

    /**
     * 图片
     */
    IMAGE(101),

    /**
     * 音频
     */
    AUDIO(102),

    /**
     * 视频
     */
    VIDEO(103),

    /**
     * 其他
     */
    OTHER(901),

    ;

    private int valueId;

    AttachFormatType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
