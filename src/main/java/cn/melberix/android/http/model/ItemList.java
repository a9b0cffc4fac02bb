/*
 * Groups a list of Item entries under an id and name; getItems returns the stored list itself,
 * which may be null.
 */
package cn.melberix.android.http.model;

import java.util.List;

public class ItemList {

    private String id; //组件/字段id

    private String name; //组件/字段名称

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
