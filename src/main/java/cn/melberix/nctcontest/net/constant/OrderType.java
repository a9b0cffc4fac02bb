package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 订单类型
 */
public enum OrderType {

    /**
     * 考试/竞赛订单 订单类型 101
     */
    EXAMINATION(101),

    /**
     * 测评订单  订单类型 102
     */
    TEST(102),

    /**
     * 杂志订单  订单类型 103
     */
    MAGAZINE(103),

    /**
     * 趣味课本 订单类型 104
     */
    TEXTBOOK(104),

    /**
     * 套餐订单  订单类型 105
     */
    PACKAGE(105),

    /**
     * 其他 订单类型 901
     */
    OTHER(901),

    /**
     * The named order types are 101 to 105, and OTHER is 901.
     */
    ;


    private int valueId;

    OrderType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
