package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 设备检测状态
 */
public enum DeviceTestingStatus {

    /**
     * 未检测 状态 101
     */
    UNDETECTED(101),

    /**
     * 检测失败 状态 102
     */
    FAIL(102),

    /**
     * 检测通过 状态 103
     */
    SUCCESS(103),


    /**
     * 设备检测过期 状态 104
     */
    EXPIRED(104),

    /**
     * EXPIRED (104) follows after a previous pass, so it is separate from FAIL (102).
     */
    ;


    private int valueId;

    DeviceTestingStatus(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
