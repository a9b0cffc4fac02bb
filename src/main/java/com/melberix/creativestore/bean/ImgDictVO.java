package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * One user-drawn image of a work: the style id it belongs to and its path under the user folder.
 */
public class ImgDictVO extends BaseJsonBean implements Serializable {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
