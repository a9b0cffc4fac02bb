/*
 * Carries a screenshot as a String with a boolean status; status is false and screenshot null
 * until set.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class GetScreenShotBean implements Serializable {

    private String screenshot;
    private boolean status;

    public String getScreenshot() {
        return screenshot;
    }

    public boolean isStatus() {
        return status;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
