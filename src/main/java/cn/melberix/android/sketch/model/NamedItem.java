/*
 * Wraps a single name string supplied at construction; no accessor exposes it.
 */
package cn.melberix.android.sketch.model;

public class NamedItem {
    private String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
