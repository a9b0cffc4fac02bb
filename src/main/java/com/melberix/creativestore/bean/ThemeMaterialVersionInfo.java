/*
 * Holds a single integer material version, read and set through its getter and setter.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * 素材版本信息
 */
public class ThemeMaterialVersionInfo implements Serializable {

    private int material_version;

    public int getMaterial_version() {
        return material_version;
    }

    public void setMaterial_version(int material_version) {
        this.material_version = material_version;
    }
}
