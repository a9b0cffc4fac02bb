/*
 * Pairs a material package, held as a ThemeMaterialListItem, with the list of ThemeMaterialDetail
 * entries that belong to it; both are plain fields read and set through getters and setters.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 素材详情(包含素材包信息和素材主题详情)
 */
public class ThemeMaterialInfo implements Serializable {
    private List<ThemeMaterialDetail> material_info_list;
    private ThemeMaterialListItem material_package;

    public List<ThemeMaterialDetail> getMaterial_info_list() {
        return material_info_list;
    }

    public ThemeMaterialListItem getMaterial_package() {
        return material_package;
    }

    public void setMaterial_info_list(List<ThemeMaterialDetail> material_info_list) {
        this.material_info_list = material_info_list;
    }

    public void setMaterial_package(ThemeMaterialListItem material_package) {
        this.material_package = material_package;
    }

}
