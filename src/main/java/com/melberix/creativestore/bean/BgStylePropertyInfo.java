/*
 * Holds a StyleVO list and a scene id, both stored as the constructor receives them.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class BgStylePropertyInfo implements Serializable {
    private List<StyleVO> styles;

    private String scene_id;

    public BgStylePropertyInfo(List<StyleVO> styles, String scene_id) {
        this.styles = styles;
        this.scene_id = scene_id;
    }

    /**
     * Though named for an actor id, this pair reads and writes scene_id; styles has no accessor.
     */
    public String getActor_id() {
        return scene_id;
    }

    public void setActor_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
