/*
 * BaseJsonBean message carrying a single actor id, null until set through setActor_id.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class ActorSelectMsg extends BaseJsonBean implements Serializable {
    /**
     * 角色id
     */
    private String actor_id;

    public String getActor_id() {
        return actor_id;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }


}
