/*
 * Holds one label string, readable through getLabel, with no setter.
 */
package cn.melberix.android.http.model;

public class Item {

    private String label; //编辑器的按钮里面的名字

    public String getLabel() {
        return label;
    }
}
