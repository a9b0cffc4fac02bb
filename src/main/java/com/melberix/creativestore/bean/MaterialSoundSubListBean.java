/*
 * Groups MaterialSoundBean items under an id and a name, in the same way as the actor sub-list.
 * The list reference is stored and returned as given, and stays null until setItems is called.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialSoundSubListBean implements Serializable {

    private int id;
    private String name;
    private List<MaterialSoundBean> items;

    public int getId() {
        return id;
    }

    public List<MaterialSoundBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<MaterialSoundBean> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
