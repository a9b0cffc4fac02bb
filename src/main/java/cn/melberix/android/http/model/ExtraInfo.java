/*
 * Pairs a key string with an InfoContainer; neither field has a constructor or setter here.
 */
package cn.melberix.android.http.model;

public class ExtraInfo{

    private String key;

    private cn.melberix.android.http.model.InfoContainer info;

    public cn.melberix.android.http.model.InfoContainer getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }
}
