/*
 * A device image's file path and display name, Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.melberix.toolssdk.image_selector.bean;

import java.io.Serializable;

/**
 * One image on the device.
 */
public class Image implements Serializable {
    public String path;
    public String name;

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
