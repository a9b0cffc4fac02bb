/*
 * Assigns the WeChat, QQ and DingTalk third-party kinds codes 101, 102 and 103 through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 第三方类型
 */
public enum ThirdType {
    WECHAT(101),
    QQ(102),
    DINGTALK(103);

    private int valueId;

    private ThirdType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
