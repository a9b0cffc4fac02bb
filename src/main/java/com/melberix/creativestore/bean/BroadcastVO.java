package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * A broadcast message of a work, created in the scene where it was first added.
 */
public class BroadcastVO extends BaseJsonBean implements Serializable {
    private String id;
    private String name;
    private String scene_id;

    public BroadcastVO(String id, String name, String scene_id) {
        this.id = id;
        this.name = name;
        this.scene_id = scene_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScene_id() {
        return scene_id;
    }
}
