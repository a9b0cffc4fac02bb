/*
 * Records how an organization entered the system as an integer code, 101 to 103, or 901 for OTHER,
 * through getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机构录入来源
 */
public enum OrganizationFrom {

    /**
     * 注册
     */
    REGISTER(101),

    /**
     * 手动录入
     */
    INPUT(102),

    /**
     * 导入
     */
    IMPORT(103),

    /**
     * 其他
     */
    OTHER(901),

    ;


    private int valueId;

    OrganizationFrom(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
