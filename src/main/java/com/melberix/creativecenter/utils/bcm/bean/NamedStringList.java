/*
 * Pairs a name with a list of strings; both are set only by the constructor, and the list
 * reference is kept as given.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import java.util.List;

public class NamedStringList {
    public NamedStringList(String name, List<String> items) {
        this.name = name;
        this.items = items;
    }

    private  String name;
    private List<String> items;
}
