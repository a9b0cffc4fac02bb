/*
 * Pairs an actor id with a list of StyleVO entries.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class ActorStylePropertyInfo implements Serializable {
    private String actor_id;
    private List<StyleVO> styles;

    /**
     * Styles come first in the arguments; only actor_id has accessors, and the list is stored as
     * given.
     */
    public ActorStylePropertyInfo(List<StyleVO> styles, String actor_id) {
        this.styles = styles;
        this.actor_id = actor_id;
    }

    public String getActor_id() {
        return actor_id;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }


}
