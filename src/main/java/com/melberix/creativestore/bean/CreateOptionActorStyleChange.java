/*
 * Holds an actor before and after a change as two ActorVO values.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * 更换角色外观
 */
public class CreateOptionActorStyleChange implements Serializable {
    private ActorVO oldActorV0;
    private ActorVO newActorV0;

    /**
     * The old actor comes first, then the new one; both are stored as passed and may be null.
     */
    public CreateOptionActorStyleChange(ActorVO oldActorV0, ActorVO newActorV0) {
        this.oldActorV0 = oldActorV0;
        this.newActorV0 = newActorV0;
    }

    public ActorVO getNewActorV0() {
        return newActorV0;
    }

    public ActorVO getOldActorV0() {
        return oldActorV0;
    }

    public void setNewActorV0(ActorVO newActorV0) {
        this.newActorV0 = newActorV0;
    }

    public void setOldActorV0(ActorVO oldActorV0) {
        this.oldActorV0 = oldActorV0;
    }
}
