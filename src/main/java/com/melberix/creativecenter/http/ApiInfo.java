/*
 * Read-only holder of a name and a URL; no member here assigns either field.
 */
package com.melberix.creativecenter.http;

public class ApiInfo {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
