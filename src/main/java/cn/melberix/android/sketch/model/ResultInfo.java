/*
 * Serializable result of a cut-out operation, carrying a role name, the saved file path, a centre
 * point and a result code.
 */
package cn.melberix.android.sketch.model;

import java.io.Serializable;

public class ResultInfo implements Serializable {
    /**
     * The value 1 marks success. resultCode starts at 0, so a fresh instance reads as a failure
     * until setResultCode(1) is called.
     */
    public static int RESULT_CODE_SUCCESS = 1;
    /**
     * roleName : 精灵名称
     * filePath : 保存抠图后的地址
     * centerPointX : 中心点坐标
     * centerPointY : 中心点坐标
     * resultCode : 1表示执行成功，其余表示失败
     */

    private String roleName;
    private String filePath;
    /**
     * The centre coordinates default to 0 until set, so an unset result reports the origin.
     */
    private float centerPointX;
    private float centerPointY;
    private int resultCode;

    public float getCenterPointX() {
        return centerPointX;
    }

    public float getCenterPointY() {
        return centerPointY;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setCenterPointX(float centerPointX) {
        this.centerPointX = centerPointX;
    }

    public void setCenterPointY(float centerPointY) {
        this.centerPointY = centerPointY;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
