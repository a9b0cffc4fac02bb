package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Holds one text value, read-only through its getter, null by default.
 */
public class OnlyTextMsg implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
