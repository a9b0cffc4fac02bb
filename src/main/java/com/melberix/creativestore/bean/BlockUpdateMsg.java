/*
 * Carries two flags saying whether redo and undo are available, printed through BaseJsonBean's
 * toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class BlockUpdateMsg extends BaseJsonBean implements Serializable {
    /**
     * Both flags default to false until set.
     */
    private boolean can_redo;
    private boolean can_undo;

    public boolean isCan_redo() {
        return can_redo;
    }

    public boolean isCan_undo() {
        return can_undo;
    }

    public void setCan_redo(boolean can_redo) {
        this.can_redo = can_redo;
    }

    public void setCan_undo(boolean can_undo) {
        this.can_undo = can_undo;
    }
}
