/*
 * Assigns each permission kind, module, menu, page, board and function point, a code from 101 to
 * 105 via getValueId.
 */
package cn.melberix.nctcontest.net.constant;

/**
 * 权限类型
 */
public enum PermissionType {
    MODULE(101),//模块
    MENU(102),//菜单
    PAGE(103),//页面
    BOARD(104),//标签卡
    FUNCTION(105);//功能点

    private int valueId;

    private PermissionType(int valueId) {
        this.valueId = valueId;
    }

    public int getValueId() {
        return valueId;
    }
}
