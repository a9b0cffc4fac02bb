/*
 * Records an actor together with its previous and new names.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionActorRename implements Serializable {
    private ActorVO actorVO;
    private String preName;
    private String newName;

    /**
     * Arguments go actor, previous name, new name; the names are kept apart from the ActorVO and
     * are not checked against it.
     */
    public CreateOptionActorRename(ActorVO actorVO, String preName, String newName) {
        this.actorVO = actorVO;
        this.preName = preName;
        this.newName = newName;
    }

    public ActorVO getActorVO() {
        return actorVO;
    }

    public String getNewName() {
        return newName;
    }

    public String getPreName() {
        return preName;
    }

    public void setActorVO(ActorVO actorVO) {
        this.actorVO = actorVO;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }
}
