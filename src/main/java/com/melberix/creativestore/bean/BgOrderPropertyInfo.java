/*
 * Holds a list of style ids and a scene id, both stored as passed without copying.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class BgOrderPropertyInfo implements Serializable {
    private List<String> style_ids;
    private String scene_id;

    public BgOrderPropertyInfo(List<String> style_ids, String scene_id) {
        this.style_ids = style_ids;
        this.scene_id = scene_id;
    }

    /**
     * Though named for an actor id, this getter and setActor_id read and write scene_id; style_ids
     * has no accessor.
     */
    public String getActor_id() {
        return scene_id;
    }

    public void setActor_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
