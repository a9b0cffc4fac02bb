package com.melberix.creativecenter.utils.bcm.bean;

/**
 * Answer of the work upload: the id the server gave the work, its name and description.
 */
public class UploadResponse {
    private String id;
    private String work_name;
    private String description;

    public String getId() {
        return id;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getDescription() {
        return description;
    }
}
