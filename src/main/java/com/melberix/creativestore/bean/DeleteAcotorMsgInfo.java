/*
 * Names the actor ids to delete together with the scene id they belong to.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeleteAcotorMsgInfo extends BaseJsonBean implements Serializable {

    /**
     * Starts as an empty list rather than null, so ids can be added at once; only setActor_ids
     * replaces it.
     */
    private List<String> actor_ids = new ArrayList<>();

    private String scene_id;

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
