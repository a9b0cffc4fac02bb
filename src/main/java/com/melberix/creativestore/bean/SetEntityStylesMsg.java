/*
 * Carries an entity's id, the id of its current style and its list of styles as one message
 * object, built in a single constructor call and then read or replaced field by field through
 * getters and setters.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class SetEntityStylesMsg extends BaseJsonBean implements Serializable {
    String entity_id;
    String current_style_id;
    List<StyleVO> styles;

    /**
     * The list reference is stored as given, so later changes to the caller's list show up in this
     * message too.
     */
    public SetEntityStylesMsg(String entity_id, String current_style_id, List<StyleVO> styles){
        this.entity_id = entity_id;
        this.current_style_id = current_style_id;
        this.styles = styles;
    }

    public String getCurrent_style_id() {
        return current_style_id;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public List<StyleVO> getStyles() {
        return styles;
    }

    public void setCurrent_style_id(String current_style_id) {
        this.current_style_id = current_style_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setStyles(List<StyleVO> styles) {
        this.styles = styles;
    }
}
