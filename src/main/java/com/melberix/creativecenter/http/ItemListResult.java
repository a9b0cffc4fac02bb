package com.melberix.creativecenter.http;

import java.util.List;

/**
 * Read-only holder of a titled, described list of ItemInfo entries; getItems returns the field
 * itself, so callers share that same list.
 */
public class ItemListResult {

    private String title;
    private String description;
    private List<ItemInfo> items;

    public List<ItemInfo> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
