package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 活动类型
 */
public enum ActivityType {

    /**
     * 平台推广 活动类型 101
     */
    REGISTRATIONPROMOTION(101),

    /**
     * 赠送杂志 活动类型 102
     */
    GIVEMAGAZINES(102),

    /**
     * 赠送试卷 活动类型 103
     */
    GIVETESTPAPER(103),


    /**
     * 赠送优惠卷 活动类型 104
     */
    GIVECOUPON(104),


    /**
     * 赠送课程 活动类型 105
     */
    GIVECOURSE(105),

    /**
     * Each constant carries an explicit server code. Send getValueId(), not ordinal(), so that
     * reordering the constants is harmless.
     */
    ;


    private int valueId;

    /**
     * The code is fixed per constant and is never changed after construction.
     */
    ActivityType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
