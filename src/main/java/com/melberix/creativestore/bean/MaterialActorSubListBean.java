/*
 * Middle level of the material grouping: an id and a name plus the MaterialActorBean items in the
 * group. The setter stores the list as given, and the getter returns that same list.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialActorSubListBean implements Serializable {

    private int id;

    private String name;

    private List<MaterialActorBean> items;

    public int getId() {
        return id;
    }

    public List<MaterialActorBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<MaterialActorBean> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
