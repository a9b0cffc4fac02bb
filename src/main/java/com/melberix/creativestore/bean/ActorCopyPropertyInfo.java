/*
 * Records an actor id with an origin style id and a new style id, all set by the constructor; no
 * accessors are declared.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class ActorCopyPropertyInfo implements Serializable {
    private String actor_id;
    private String new_style_id;
    private String origin_style_id;

    /**
     * Argument order is origin, new, actor, not the field order.
     */
    public ActorCopyPropertyInfo(String origin_style_id, String new_style_id, String actor_id) {
        this.origin_style_id = origin_style_id;
        this.new_style_id = new_style_id;
        this.actor_id = actor_id;
    }

}
