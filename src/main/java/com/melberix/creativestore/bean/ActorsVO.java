/*
 * BaseJsonBean message holding string-keyed ActorVO entries in a map plus a current_actor string;
 * the map is stored and returned by reference, and both stay null until set.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class ActorsVO extends BaseJsonBean implements Serializable {
    private Map<String, ActorVO> actors_dict;
    private String current_actor;


    public Map<String, ActorVO> getActors_dict() {
        return actors_dict;
    }

    public String getCurrent_actor() {
        return current_actor;
    }

    public void setActors_dict(Map<String, ActorVO> actors_dict) {
        this.actors_dict = actors_dict;
    }

    public void setCurrent_actor(String current_actor) {
        this.current_actor = current_actor;
    }


}
