/*
 * Describes a local image for a background or an actor: entity and style ids, a center point, a
 * path, style content, and, in transient fields, its type and local file path. copy() builds a
 * separate instance for reuse.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class LocalImgInfoMsg extends BaseJsonBean implements Serializable {


    public final static transient int TYPE_BACKGROUND = 0;

    public final static transient int TYPE_ACTOR = 1;

    public String path;

    /**
     * entityType and localPath are transient, so Java serialization drops them; a deserialized
     * instance has entityType 0, which equals TYPE_BACKGROUND, and localPath null.
     */
    private transient int entityType;

    private transient String localPath;

    private String entity_id;

    private String style_id;

    private CenterPoint center_point;

    private String style_content;


    public LocalImgInfoMsg(int entityType) {
        this.entityType = entityType;
    }

    /**
     * Copies entityType, localPath, entity_id and style_id, and gives the copy its own CenterPoint
     * built from x and y, so moving one center leaves the other alone; a null center stays null.
     * path and style_content are not copied.
     */
    public LocalImgInfoMsg copy(){

        LocalImgInfoMsg info = new LocalImgInfoMsg(entityType);
        info.setLocalPath(this.localPath);
        info.setEntity_id(this.entity_id);
        info.setStyle_id(this.style_id);
        if (this.center_point != null){
            CenterPoint point = new CenterPoint(this.center_point.getX(),this.center_point.getY());
            info.setCenter_point(point);
        }
        return info;
    }

    public CenterPoint getCenter_point() {
        return center_point;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getStyle_content() {
        return style_content;
    }

    public String getStyle_id() {
        return style_id;
    }

    public void setCenter_point(CenterPoint center_point) {
        this.center_point = center_point;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setStyle_content(String style_content) {
        this.style_content = style_content;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }
}
