/*
 * BaseJsonBean message giving an actor's id, a string-keyed map of CenterPoint values and one
 * CenterPoint position.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ActorStyleCenterChangeMsg extends BaseJsonBean implements Serializable {
    private String actor_id;
    /**
     * Declared as HashMap rather than Map, so the constructor and setter accept only a HashMap.
     */
    private HashMap<String, CenterPoint> styles_center_point;
    private CenterPoint position;

    public ActorStyleCenterChangeMsg(String actor_id, HashMap<String, CenterPoint> styles_center_point, CenterPoint position) {
        this.actor_id = actor_id;
        this.styles_center_point = styles_center_point;
        this.position = position;
    }

    public String getActor_id() {
        return actor_id;
    }

    /**
     * Accessor names differ from the field styles_center_point; the getter returns and the setter
     * keeps the same map reference.
     */
    public HashMap<String, CenterPoint> getCenterPoint() {
        return styles_center_point;
    }

    public CenterPoint getPosition() {
        return position;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }

    public void setCenterPoint(HashMap<String, CenterPoint> styles_center_point) {
        this.styles_center_point = styles_center_point;
    }

    public void setPosition(CenterPoint position) {
        this.position = position;
    }


}
