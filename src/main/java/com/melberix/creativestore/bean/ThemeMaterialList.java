/*
 * Holds a list of material package themes, each a ThemeMaterialListItem, read and replaced as a
 * whole through its getter and setter.
 */
package com.melberix.creativestore.bean;

import java.util.List;

/**
 * 素材包主题列表
 */
public class ThemeMaterialList extends BaseJsonBean {
    private List<ThemeMaterialListItem> items;

    public List<ThemeMaterialListItem> getItems() {
        return items;
    }

    public void setItems(List<ThemeMaterialListItem> items) {
        this.items = items;
    }
}
