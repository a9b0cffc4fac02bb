/*
 * Mutable record of one item's label, code, path and kind, with optional extra text; enabled
 * starts true.
 */
package com.melberix.creativestore.bean;

public class ItemInfo {

    public String label;
    public String code;
    public String path;
    public String kind;
    public String extra;
    public boolean enabled = true;
    public int state;

    public ItemInfo(String code, String kind, String label, String path) {
        this.label = label;
        this.code = code;
        this.path = path;
        this.kind = kind;
        // state starts at -1 here rather than Java's default 0.
        this.state = -1;
    }

}
