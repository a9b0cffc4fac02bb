package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * An analytics event the page reports: its name, action and parameters.
 */
public class TrackerMsg implements Serializable {
    private String name;
    private String action;
    private Map<String, Object> params;

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
