/*
 * Holds an actor before and after a property change, with optional maps from string keys to
 * CenterPoint for the old and new centres. Two constructors differ only in whether those maps are
 * supplied.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CreateOptionActorPropertyChange implements Serializable {
    private ActorVO oldActorV0;
    private ActorVO newActorV0;
    private HashMap<String, CenterPoint> oldCenter;
    private HashMap<String, CenterPoint> newCenter;

    /**
     * This constructor leaves both centre maps null, so anything reading getOldCenter or
     * getNewCenter must handle null.
     */
    public CreateOptionActorPropertyChange(ActorVO oldActorV0, ActorVO newActorV0) {
        this.oldActorV0 = oldActorV0;
        this.newActorV0 = newActorV0;
    }

    /**
     * The maps are stored as passed, not copied, so later edits to them show through the getters.
     */
    public CreateOptionActorPropertyChange(ActorVO oldActorV0, ActorVO newActorV0, HashMap<String, CenterPoint> oldCenter, HashMap<String, CenterPoint> newCenter) {
        this.oldActorV0 = oldActorV0;
        this.newActorV0 = newActorV0;
        this.oldCenter = oldCenter;
        this.newCenter = newCenter;
    }

    public ActorVO getNewActorV0() {
        return newActorV0;
    }

    public HashMap<String, CenterPoint> getNewCenter() {
        return newCenter;
    }

    public ActorVO getOldActorV0() {
        return oldActorV0;
    }

    public HashMap<String, CenterPoint> getOldCenter() {
        return oldCenter;
    }

    public void setNewActorV0(ActorVO newActorV0) {
        this.newActorV0 = newActorV0;
    }

    public void setNewCenter(HashMap<String, CenterPoint> newCenter) {
        this.newCenter = newCenter;
    }

    public void setOldActorV0(ActorVO oldActorV0) {
        this.oldActorV0 = oldActorV0;
    }

    public void setOldCenter(HashMap<String, CenterPoint> oldCenter) {
        this.oldCenter = oldCenter;
    }
}
