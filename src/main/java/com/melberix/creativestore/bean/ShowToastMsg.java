package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Holds a toast's text and a position string, both read-only and null by default.
 */
public class ShowToastMsg implements Serializable {
    private String text;
    private String position;

    public String getText() {
        return text;
    }

    public String getPosition() {
        return position;
    }
}
