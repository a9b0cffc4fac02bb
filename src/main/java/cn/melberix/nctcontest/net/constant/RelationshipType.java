/*
 * Gives father, mother and other relationships the integer codes 101, 102 and 103 via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 家庭关系
 */
public enum RelationshipType {
    FATHER(101),
    MOTHER(102),
    OTHER(103);

    private int valueId;

    private RelationshipType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
