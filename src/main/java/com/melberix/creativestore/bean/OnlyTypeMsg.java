package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Holds one type string, read-only through its getter, null by default.
 */
public class OnlyTypeMsg implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
