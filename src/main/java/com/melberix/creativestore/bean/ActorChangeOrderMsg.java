/*
 * BaseJsonBean message naming a scene and a list of actor ids, both readable and replaceable
 * through accessors.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActorChangeOrderMsg extends BaseJsonBean implements Serializable {
    private List<String> actor_ids;
    private String scene_id;

    public ActorChangeOrderMsg(String scene_id) {
        this.scene_id = scene_id;
        // Starts with an empty mutable list so callers can add ids through getActor_ids without a
        // null check; setActor_ids replaces it.
        this.actor_ids = new ArrayList<>();
    }

    public List<String> getActor_ids() {
        return actor_ids;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setActor_ids(List<String> actor_ids) {
        this.actor_ids = actor_ids;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }


}
