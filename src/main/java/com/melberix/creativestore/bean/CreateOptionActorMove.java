/*
 * Records an actor id with double x and y coordinates.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * There is no explicit constructor, so a new instance has a null id and x and y of 0.0 until the
 * setters run.
 */
public class CreateOptionActorMove implements Serializable {
    private String actorId;
    private double x;
    private double y;

    public String getActorId() {
        return actorId;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
