/*
 * Read-only pairing of an HttpConfig payload with a message string; no member here assigns either
 * field.
 */
package com.melberix.creativecenter.http;

public class ApiResponse {
    private HttpConfig data;
    private String message;

    public HttpConfig getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
