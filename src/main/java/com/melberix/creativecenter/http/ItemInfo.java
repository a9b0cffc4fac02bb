/*
 * Read-only holder of a single name; no member here assigns it.
 */
package com.melberix.creativecenter.http;

public class ItemInfo {
    private String name;

    public String getName() {
        return name;
    }
}
