/*
 * Records an actor id with from and to int positions.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionActorChangeOrder implements Serializable {
    private String actorId;
    private int from;
    private int to;

    /**
     * The positions are stored without range checks, so negative values or from equal to to are
     * kept as given.
     */
    public CreateOptionActorChangeOrder(String actorId, int from, int to) {
        this.actorId = actorId;
        this.from = from;
        this.to = to;
    }

    public String getActorId() {
        return actorId;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
