/*
 * Carries the kind of service an organization applies for as integer codes 101 to 103, through
 * getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * @Description: 机构申请服务类型
 */
public enum OrganizationApplyType {

    /**
     * 我要招生
     */
    RECRUITSTUENTS(101),

    /**
     * 我要采购课程
     */
    PURCHASINGCOURSE(102),

    /**
     * 我要采购教材
     */
    PURCHASINGTEXTBOOK(103),

    ;


    private int valueId;

    OrganizationApplyType(int valueId) { this.valueId = valueId; }

    public int getValueId() { return valueId; }
}
