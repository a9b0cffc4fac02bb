/*
 * Names a scene and an actor by their ids.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class SelectEntityMsg implements Serializable {
    private String actor_id;
    private String scene_id;

    /**
     * Takes scene_id first and actor_id second, the reverse of the field order. Both are Strings,
     * so swapped arguments still compile.
     */
    public SelectEntityMsg(String scene_id, String actor_id) {
        this.scene_id = scene_id;
        this.actor_id = actor_id;
    }

    public String getActor_id() {
        return actor_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
