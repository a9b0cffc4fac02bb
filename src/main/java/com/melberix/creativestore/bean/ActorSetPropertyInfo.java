/*
 * Names an actor, one of its properties and an untyped value for it, with a getter and setter for
 * all three.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class ActorSetPropertyInfo implements Serializable {
    private String actor_id;
    private String property_name;
    /**
     * Typed Object, so any value including null is accepted; Java serialization of this object
     * succeeds only if the value is itself Serializable.
     */
    private Object value;

    /**
     * Argument order is property, value, actor.
     */
    public ActorSetPropertyInfo(String property_name, Object value, String actor_id) {
        this.property_name = property_name;
        this.value = value;
        this.actor_id = actor_id;
    }

    public String getActor_id() {
        return actor_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public Object getValue() {
        return value;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setValue(Object value) {
        this.value = value;
    }


}
