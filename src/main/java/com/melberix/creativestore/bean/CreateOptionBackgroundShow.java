/*
 * Pairs a screen id string with a visibility flag.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionBackgroundShow implements Serializable {
    private String screenId;
    private boolean isVisible;

    public CreateOptionBackgroundShow(String screenId, boolean isVisible) {
        this.screenId = screenId;
        this.isVisible = isVisible;
    }

    /**
     * Though named for an actor id, this getter and setActorId read and write screenId.
     */
    public String getActorId() {
        return screenId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setActorId(String screenId) {
        this.screenId = screenId;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
