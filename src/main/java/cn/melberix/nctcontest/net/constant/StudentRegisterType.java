/*
 * Maps personal, group and organization registration types to codes 101 to 103, with OTHER at 901,
 * via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 学生注册类型
 */
public enum StudentRegisterType {
    PERSONAL(101),
    GROUP(102),
    ORGANIZATION(103),
    OTHER(901);

    private int valueId;
    private StudentRegisterType(int valueId){
        this.valueId = valueId;
    }
    public int getValueId() {
        return valueId;
    }


}
