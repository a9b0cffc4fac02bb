/*
 * Records a property name and a value for a scene id. The value is typed Object, so it can be any
 * type and readers must cast it.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class ScreenPropertyInfo implements Serializable {
    private String scene_id;
    private String property_name;
    private Object value;

    public ScreenPropertyInfo(String property_name,Object value,String scene_id){
        this.property_name = property_name;
        this.value = value;
        this.scene_id = scene_id;
    }
    /**
     * getActor_id and setActor_id read and write scene_id, the constructor's third argument; no
     * separate actor id field exists.
     */
    public String getActor_id() {
        return scene_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public Object getValue() {
        return value;
    }

    public void setActor_id(String actor_id) {
        this.scene_id = actor_id;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
