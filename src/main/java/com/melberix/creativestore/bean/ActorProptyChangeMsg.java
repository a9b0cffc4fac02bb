/*
 * BaseJsonBean message that names an actor, one of its properties and a new value given as a
 * string-keyed map; every field has a getter and setter that store or return it unchanged.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class ActorProptyChangeMsg extends BaseJsonBean implements Serializable {
    private String actor_id;
    private String property_name;
    /**
     * Map values are typed Object, so callers must know each entry's type; the map reference is
     * kept, not copied.
     */
    private Map<String, Object> value;

    public ActorProptyChangeMsg(String actor_id, String property_name, Map<String, Object> value) {
        this.actor_id = actor_id;
        this.property_name = property_name;
        this.value = value;
    }

    public String getActor_id() {
        return actor_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public Map<String, Object> getValue() {
        return value;
    }

    public void setActor_id(String actor_id) {
        this.actor_id = actor_id;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public void setValue(Map<String, Object> value) {
        this.value = value;
    }


}
