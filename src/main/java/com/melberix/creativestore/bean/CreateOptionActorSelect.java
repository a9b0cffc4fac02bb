/*
 * Pairs an old and a new ActorVO.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionActorSelect implements Serializable {
    private ActorVO oldActor;
    private ActorVO newActor;

    /**
     * The old actor comes first; the constructor stores both unchecked, so either may be null.
     */
    public CreateOptionActorSelect(ActorVO oldActor, ActorVO newActor) {
        this.oldActor = oldActor;
        this.newActor = newActor;
    }

    public ActorVO getNewActor() {
        return newActor;
    }

    public ActorVO getOldActor() {
        return oldActor;
    }

    public void setNewActor(ActorVO newActor) {
        this.newActor = newActor;
    }

    public void setOldActor(ActorVO oldActor) {
        this.oldActor = oldActor;
    }
}
