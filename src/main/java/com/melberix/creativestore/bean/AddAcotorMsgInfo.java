/*
 * Message bean holding lists of ActorVO, StyleVO and Integer values plus a scene id, and printing
 * through the GsonHelper-based toString it inherits from BaseJsonBean.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddAcotorMsgInfo extends BaseJsonBean implements Serializable {
    /**
     * The three lists start as empty ArrayLists, so their getters return non-null lists until a
     * setter stores null.
     */
    private List<ActorVO> actors = new ArrayList<>();
    private List<StyleVO> styles = new ArrayList<>();
    private List<Integer> indexes = new ArrayList<>();
    private String scene_id;

    /**
     * Despite the ActorVOS name, this getter and setActorVOS read and write the actors field, and
     * the getter hands out the stored list itself.
     */
    public List<ActorVO> getActorVOS() {
        return actors;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }

    public String getScene_id() {
        return scene_id;
    }

    public List<StyleVO> getStyles() {
        return styles;
    }

    public void setActorVOS(List<ActorVO> actorVOS) {
        this.actors = actorVOS;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setStyles(List<StyleVO> styles) {
        this.styles = styles;
    }
}
