package com.melberix.creativecenter.http;

import java.util.List;

/**
 * Error body of a business ("domain") failure: code, message and the detail errors, whose first
 * message stands in when the message is empty.
 */
public class DomainInfo {
    private String domain;
    private String code;
    private String message;
    private List<ErrorInfo> details;

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ErrorInfo> getDetails() {
        return details;
    }
}
