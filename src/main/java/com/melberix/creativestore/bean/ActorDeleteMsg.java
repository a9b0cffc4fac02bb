/*
 * BaseJsonBean message holding a list of actor ids, which stays null until setActor_ids is called.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class ActorDeleteMsg extends BaseJsonBean implements Serializable {
    private List<String> actor_ids;

    public List<String> getActor_ids() {
        return actor_ids;
    }

    public void setActor_ids(List<String> actor_ids) {
        this.actor_ids = actor_ids;
    }


}
