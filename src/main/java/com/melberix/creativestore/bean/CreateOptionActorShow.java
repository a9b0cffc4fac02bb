/*
 * Pairs an ActorVO with a visibility flag.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionActorShow implements Serializable {
    private ActorVO actorVO;
    private boolean isVisible;

    public CreateOptionActorShow(ActorVO actorVO, boolean isVisible) {
        this.actorVO = actorVO;
        this.isVisible = isVisible;
    }

    public ActorVO getActorVO() {
        return actorVO;
    }

    /**
     * The accessors are isVisible and setVisible, and the field is also named isVisible;
     * setVisible assigns that field directly.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setActorVO(ActorVO actorVO) {
        this.actorVO = actorVO;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
