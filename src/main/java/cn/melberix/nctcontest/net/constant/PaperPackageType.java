package cn.melberix.nctcontest.net.constant;

/**
 * 试卷包类型
 */
public enum PaperPackageType {
    ABILITY(101),
    KNOWLEDGE(102),
    COMBINATION(103),
    OTHER(901);

    private int valueId;

    /**
     * Gives each paper package kind a fixed code, 101 to 103, and OTHER 901, read via getValueId.
     */
    PaperPackageType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
