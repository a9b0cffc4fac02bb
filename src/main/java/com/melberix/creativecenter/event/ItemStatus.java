/*
 * Records an index, a count and a selected flag; the two-argument constructor leaves count at the
 * int default of zero.
 */
package com.melberix.creativecenter.event;

public class ItemStatus {
    public int index;
    public int count;
    public boolean selected;

    public ItemStatus(int index, int count, boolean selected) {
        this.index = index;
        this.count = count;
        this.selected = selected;
    }

    public ItemStatus(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
