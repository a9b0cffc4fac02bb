package com.melberix.creativecenter.http;

import java.util.List;

/**
 * Error body of a server "catastrophe": its code and detail errors.
 */
public class CatastropheInfo {
    private String catastrophe;
    private String code;
    private List<ErrorInfo> details;

    public String getCode() {
        return code;
    }

    public List<ErrorInfo> getDetails() {
        return details;
    }
}
