/*
 * Serializable item that pairs a string resource id for its name with a source resource id and a
 * mutable selection flag.
 */
package com.melberix.creativecenter.bean;

import java.io.Serializable;

public class ThemeMaterialInfo implements Serializable {
    public ThemeMaterialInfo(int nameResourceId, int srcRes) {
        this.nameResourceId = nameResourceId;
        this.srcRes = srcRes;
    }

    public int nameResourceId;
    public boolean isSelect;
    public int srcRes;
}
