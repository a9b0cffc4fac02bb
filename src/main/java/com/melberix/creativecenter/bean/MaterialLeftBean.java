package com.melberix.creativecenter.bean;

import java.io.Serializable;

/**
 * Serializable list item with a display name, a resource id and a mutable selection flag, all
 * public.
 */
public class MaterialLeftBean implements Serializable {
    public MaterialLeftBean(String name, int srcRes) {
        this.name = name;
        this.srcRes = srcRes;
    }

    public String name;
    public boolean isSelect;
    public int srcRes;
}
