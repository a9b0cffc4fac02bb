/*
 * Describes one material inside a material package theme: its id, name, numeric type and the list
 * of its resource urls. canAnim treats a material as animatable when it has more than one resource
 * url.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 素材包主题详情
 */
public class ThemeMaterialDetail implements Serializable {
    private long id;
    private String material_name;
    private int material_type;
    private List<String> resources_url_list;

    /**
     * Example: three urls give true, while one url, an empty list or a null list give false.
     */
    public boolean canAnim() {
        return resources_url_list != null && resources_url_list.size() > 1;
    }

    public long getId() {
        return id;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public int getMaterial_type() {
        return material_type;
    }

    public List<String> getResources_url_list() {
        return resources_url_list;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public void setMaterial_type(int material_type) {
        this.material_type = material_type;
    }

    public void setResources_url_list(List<String> resources_url_list) {
        this.resources_url_list = resources_url_list;
    }
}
