/*
 * Holds a list of device name strings; getDevice and setDevice read and replace the devices field.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏组件设置
 *
 */
public class ToolboxV0 extends BaseJsonBean implements Serializable {
    /**
     * equipment name
     */
    private List<String> devices;

    public List<String> getDevice() {
        return devices;
    }

    public void setDevice(List<String> devices) {
        this.devices = devices;
    }
}
