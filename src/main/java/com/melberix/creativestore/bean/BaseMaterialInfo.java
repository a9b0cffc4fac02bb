/*
 * Holds one base material URL string; it does not extend BaseJsonBean, so its toString is Object's
 * default.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class BaseMaterialInfo implements Serializable {

    private String base_material_url;

    public String getBase_material_url() {
        return base_material_url;
    }

    public void setBase_material_url(String base_material_url) {
        this.base_material_url = base_material_url;
    }
}
