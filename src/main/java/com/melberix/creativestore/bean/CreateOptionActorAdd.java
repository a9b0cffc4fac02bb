/*
 * Holds an old and a new ActorVO plus an ActorVO list and an Integer list; the fields are declared
 * in among the accessors.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateOptionActorAdd implements Serializable {
    private List<ActorVO> actors;

    public ActorVO getNewActor() {
        return newActor;
    }

    public List<Integer> getIndexs() {
        return indexs;
    }

    public List<ActorVO> getActors() {
        return actors;
    }

    private ActorVO newActor;


    public ActorVO getOldActor() {
        return oldActor;
    }

    private List<Integer> indexs;

    public void setNewActor(ActorVO newActor) {
        this.newActor = newActor;
    }

    public void setOldActor(ActorVO oldActor) {
        this.oldActor = oldActor;
    }

    private ActorVO oldActor;

    /**
     * Both lists start empty and have no setters, so callers fill them through getActors and
     * getIndexs, which return the live lists.
     */
    public CreateOptionActorAdd(ActorVO oldActor, ActorVO newActor) {
        this.oldActor = oldActor;
        this.newActor = newActor;
        this.actors = new ArrayList<>();
        this.indexs = new ArrayList<>();
    }
}
