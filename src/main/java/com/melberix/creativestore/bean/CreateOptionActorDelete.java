/*
 * Holds an old and a new ActorVO plus an ActorVO list and an Integer list, like
 * CreateOptionActorAdd.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateOptionActorDelete implements Serializable {
    /**
     * Unlike CreateOptionActorAdd, this constructor takes the new actor first; both lists start
     * empty, have no setters and are filled through their getters.
     */
    public CreateOptionActorDelete(ActorVO newActor, ActorVO oldActor) {
        this.newActor = newActor;
        this.oldActor = oldActor;
        this.actors = new ArrayList<>();
        this.indexs = new ArrayList<>();
    }

    private ActorVO newActor;

    public ActorVO getNewActor() {
        return newActor;
    }

    public List<Integer> getIndexs() {
        return indexs;
    }

    public List<ActorVO> getActors() {
        return actors;
    }
    private List<ActorVO> actors;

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

}
