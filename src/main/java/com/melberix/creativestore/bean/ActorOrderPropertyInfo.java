/*
 * Pairs an actor id with a list of style ids kept in the given order.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class ActorOrderPropertyInfo implements Serializable {
    private String actor_id;
    private List<String> style_ids;

    /**
     * Styles come first in the arguments; the list is stored as given, and no getter or setter
     * exposes it here.
     */
    public ActorOrderPropertyInfo(List<String> styles, String actor_id) {
        this.style_ids = styles;
        this.actor_id = actor_id;
    }

    public String getActor_id() {
        return actor_id;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }


}
