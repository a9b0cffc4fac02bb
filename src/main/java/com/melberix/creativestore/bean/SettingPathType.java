package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Which system settings page the page asks for: "bluetooth", "location", or none for the app's own.
 */
public class SettingPathType implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
