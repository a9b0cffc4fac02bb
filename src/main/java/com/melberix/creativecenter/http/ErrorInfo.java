package com.melberix.creativecenter.http;

/**
 * Error body of a failed call: its code and message.
 */
public class ErrorInfo {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
