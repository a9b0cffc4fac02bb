/*
 * Name and value string pair, readable only through getters; nothing here assigns either.
 */
package cn.melberix.android.http.model;

public class NameValue {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
