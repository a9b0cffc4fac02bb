/*
 * Pairs the disabled and enabled paper states with codes 101 and 102, read via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 试卷状态 *
 */
public enum PaperStatus {
    DISABLE(101),
    ENABLED(102);

    private int valueId;

    private PaperStatus(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
