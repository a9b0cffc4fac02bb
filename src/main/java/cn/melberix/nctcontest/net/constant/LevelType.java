/*
 * Names the certificate level scheme by integer code: 101 to 106 for the listed schemes and 901
 * for OTHER.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 证书等级
 */
public enum LevelType {

    /**
     * 图形化等级（北京）
     */
    GRAPHICLEVEL(101),

    /**
     * Python等级（北京）
     */
    PYTHONLEVEL(102),

    /**
     * 机器人等级（北京）
     */
    ROBOTLEVEL(103),

    /**
     * C++等级（北京）
     */
    CLEVEL(104),

    /**
     * 蓝桥杯（北京）
     */
    LANQIAO(105),

    /**
     * 中小学信息技术测试(北京)
     */
    INFOTEST(106),

    /**
     * 其他
     */
    OTHER(901),

    ;


    private int valueId;

    LevelType(int valueId) { this.valueId = valueId; }

    /**
     * Returns the code, not the ordinal; e.g. INFOTEST has ordinal 5 but code 106.
     */
    public int getValueId() { return valueId; }
}
