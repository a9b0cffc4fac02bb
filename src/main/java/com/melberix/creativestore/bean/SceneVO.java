/*
 * Holds one scene: its block XML, styles and current style, id, name, background scale and
 * visibility, plus the strings in actors. getBackGroudInfo presents the scene's background as an
 * ActorVO.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Vector;

public class SceneVO implements Serializable {

    private String blocksXML;
    private String current_style_id;
    private Vector<String> styles;
    private String id;
    private String name;
    /*背景缩放比*/
    private String scale;
    /**
     * Transient, so Java serialization leaves it out and it is null after deserialization.
     */
    private transient String currentActorId;
    /*背景显隐*/
    private boolean visible;
    private Vector<String> actors;

    public Vector<String> getActors() {
        return actors;
    }

    /**
     * Builds a new ActorVO on each call with isBackground set to true. It copies visible, name,
     * blocksXML, id, styles and current_style_id, then sets rotation, scale, x and y to 0. The
     * scene's own scale string and its actors are not carried over. styles is handed to setStyles
     * as this scene's own Vector.
     */
    public ActorVO getBackGroudInfo() {
        ActorVO actorVO = new ActorVO();
        actorVO.isBackground = true;
        actorVO.setVisible(visible);
        actorVO.setName(name);
        actorVO.setBlocksXML(blocksXML);
        actorVO.setId(id);
        actorVO.setStyles(styles);
        actorVO.setCurrent_style_id(current_style_id);
        actorVO.setRotation(0);
        actorVO.setScale(0);
        actorVO.setX(0);
        actorVO.setY(0);
        return actorVO;
    }

    public String getBlocksXML() {
        return blocksXML;
    }

    public String getCurrentActorId() {
        return currentActorId;
    }

    public String getCurrent_style_id() {
        return current_style_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScale() {
        return scale;
    }

    public Vector<String> getStyles() {
        return styles;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setActors(Vector<String> actors) {
        this.actors = actors;
    }

    public void setBlocksXML(String blocksXML) {
        this.blocksXML = blocksXML;
    }

    public void setCurrentActorId(String currentActorId) {
        this.currentActorId = currentActorId;
    }

    public void setCurrent_style_id(String current_style_id) {
        this.current_style_id = current_style_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setStyles(Vector<String> styles) {
        this.styles = styles;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
