/*
 * Assigns each exam subject or language an integer code, exposed through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 考试/竞赛类型
 */
public enum ExaminationType {

    /**
     * 图形化(KITTEN)
     */
    KITTEN(101),

    /**
     * 图形化(SCRATCH)
     */
    SCRATCH(102),

    /**
     * Python考试/竞赛
     */
    PYTHON(103),

    /**
     * 纯代码(BLOCKLY)
     */
    BLOCKLY(104),

    /**
     * C++(C++)
     */
    CPLUS(105),

    /**
     * 程序员能力评测(GEEK)
     */
    GEEK(106),


    /**
     * 开源硬件范畴(OPENSOURCE_HARDWARE)
     */
    OPENSOURCE_HARDWARE(107),

    /**
     * nemo
     */
    NEMO(108),

    /**
     * 第三方类别
     */
    THIRD_DIRECTION(109),

    /**
     * Arduino
     */
    ARDUINO(110),

    /**
     * EV3
     */
    EV3(111),

    /**
     * microbit
     */
    MICRO_BIT(112),

    /**
     * 儿童编程考试（MU）
     */
    CHILD(113),

    /**
     * 简简单单，创意无限（不用编程语言）
     */
    ENLIGHTENMENT(114),

    /**
     * 其他
     */
    OTHER(901),

    /**
     * Codes run without gaps from 101 to 114, then jump to 901 for OTHER; the next unused code
     * after the run is 115.
     */
    ;


    private int valueId;

    ExaminationType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
