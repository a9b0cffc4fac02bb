package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * A sound of the material library's sound index.
 */
public class MaterialSoundBean implements Serializable {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
