/*
 * Maps draft, in-use and disabled template states to codes 101, 102 and 103 via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 模板状态
 */
public enum TemplateStatus {
    DRAFT(101),
    USING(102),
    DISABLE(103);

    private int valueId;

    private TemplateStatus(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
