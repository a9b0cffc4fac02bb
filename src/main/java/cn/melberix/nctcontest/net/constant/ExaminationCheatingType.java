/*
 * Classifies each kind of suspected cheating by integer code: 101 to 104 for specific checks and
 * 901 for any other anomaly, through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛作弊类型
 */
public enum ExaminationCheatingType {

    /**
     * 认证信息异常
     */
    AUTH(101),

    /**
     * 巡考AI检测异常
     */
    INVIGILATEAI(102),

    /**
     * 是否退出考试页面或者切换屏幕
     */
    SCREENTOGGLE(103),

    /**
     * 网络/电量断开重连异常
     */
    OFFLINE(104),

    /**
     * 其他异常
     */
    OTHER(901),

    ;


    private int valueId;

    ExaminationCheatingType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
