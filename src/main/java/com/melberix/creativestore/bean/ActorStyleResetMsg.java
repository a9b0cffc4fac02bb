/*
 * BaseJsonBean message naming an entity, its current style id and a list of style ids.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActorStyleResetMsg extends BaseJsonBean implements Serializable {
    private String current_style_id;

    /**
     * Sets entity and current style only; style_ids keeps its empty initial list.
     */
    public ActorStyleResetMsg(String entity_id, String current_style_id) {
        this.entity_id = entity_id;
        this.current_style_id = current_style_id;
    }

    private String entity_id;
    /**
     * Declared after the constructor, yet field initializers still run before its body, so every
     * new instance starts with an empty list that getStyle_ids returns for adding to.
     */
    private List<String> style_ids = new ArrayList<>();

    public String getCurrent_style_id() {
        return current_style_id;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public List<String> getStyle_ids() {
        return style_ids;
    }

    public void setCurrent_style_id(String current_style_id) {
        this.current_style_id = current_style_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setStyle_ids(List<String> style_ids) {
        this.style_ids = style_ids;
    }


}
