/*
 * Top of a two-level grouping: a named group with an id holds MaterialActorSubListBean entries,
 * and each of those holds MaterialActorBean items. items is null until set.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialActorListBean implements Serializable {
    private int id;
    private String name;
    private List<MaterialActorSubListBean> items;

    public int getId() {
        return id;
    }

    public List<MaterialActorSubListBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<MaterialActorSubListBean> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
