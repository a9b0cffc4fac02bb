/*
 * Describes one program variable: its id, name, type, owning entity, position, offset, scale,
 * flyout width, theme, visibility and current value. The six-argument constructor sets up a new
 * variable with defaults that depend on its type. copy clones an existing variable onto another
 * actor under a new id. When cloud is requested, the type is stored as public or private instead.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VariableVO extends BaseJsonBean implements Serializable {
    private String id;

    private String name;
    private String type;
    private String current_entity;
    private String entity_name;
    private boolean is_global;
    private String flyout_width;
    private FloatPoint position;
    private FloatPoint offset;
    private float scale;
    private String theme;
    private boolean visible;
    /**
     * When made by the six-argument constructor, value holds 0 for any and cloud variables and an
     * empty ArrayList for list variables.
     */
    private Object value;
    private Object valueForDebug;

    private long create_time;

    /**
     * Leaves every field at its Java default: the strings and value are null, the flags are false
     * and scale is 0.
     */
    public VariableVO() {
    }

    public static final String TYPE_ANY = "any";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TYPE_LIST = "list";
    public static final String TYPE_PUBLIC = "public";
    public static final String TYPE_PRIVATE = "private";

    /**
     * The copy is rebound to actorVO by taking its id and name, and it gets the new id. Name and
     * type are not copied, and actorVO must not be null because its getters are called directly.
     */
    public VariableVO copy(String id, ActorVO actorVO) {
        VariableVO variableVO = new VariableVO();
        variableVO.setCurrent_entity(actorVO.getId());
        variableVO.setEntity_name(actorVO.getName());
        variableVO.setFlyout_width(flyout_width);
        variableVO.setIs_global(is_global);
        variableVO.setId(id);
        // Offset and position get new FloatPoint objects, falling back to (0, 0) when missing, so
        // moving the copy does not move the original.
        if(this.offset != null){
            variableVO.setOffset(new FloatPoint(this.offset.getX(), this.offset.getY()));
        }else{
            variableVO.setOffset(new FloatPoint(0.0F, 0.0F));
        }
        if(this.position != null){
            variableVO.setPosition(new FloatPoint(this.position.getX(), this.position.getY()));
        }else{
            variableVO.setPosition(new FloatPoint(0.0F, 0.0F));
        }
        variableVO.setScale(this.scale);
        variableVO.setTheme(this.theme);
        // value is shared by reference, not cloned; for a list variable both objects hold the same
        // ArrayList.
        variableVO.setValue(this.value);
        variableVO.setVisible(this.visible);
        // The copy keeps the original's create_time rather than taking a new one.
        variableVO.setCreate_time(create_time);
        return variableVO;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCurrent_entity() {
        return current_entity;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public String getFlyout_width() {
        return flyout_width;
    }

    public String getId() {
        return id;
    }

    public boolean isIs_global() {
        return is_global;
    }

    public String getName() {
        return name;
    }

    public FloatPoint getOffset() {
        return offset;
    }

    public FloatPoint getPosition() {
        return position;
    }

    public float getScale() {
        return scale;
    }

    public String getTheme() {
        return theme;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public Object getValueForDebug() {
        return valueForDebug;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCurrent_entity(String current_entity) {
        this.current_entity = current_entity;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public void setFlyout_width(String flyout_width) {
        this.flyout_width = flyout_width;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_global(boolean is_global) {
        this.is_global = is_global;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(FloatPoint offset) {
        this.offset = offset;
    }

    public void setPosition(FloatPoint position) {
        this.position = position;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setValueForDebug(Object valueForDebug) {
        this.valueForDebug = valueForDebug;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * type must not be null, because a switch on a null String throws NullPointerException.
     */
    public VariableVO(String id, String name, String type, boolean isGlobal, String currentEntity, String entityName) {
        this.id = id;
        this.type = type;
        this.is_global = isGlobal;
        this.visible = true;

        this.name = name;
        // Scale starts at 1, while the no-argument constructor leaves it at 0.
        this.scale = 1;
        // Types other than any, cloud and list, such as public or private passed in directly,
        // leave value null.
        switch (type) {
            case "any":
                this.value = 0;
                break;
            case "cloud":
                // cloud variables are always global; the flag picks public or private
                this.type = isGlobal ? "public" : "private";
                // Example: type cloud with isGlobal false becomes type private with is_global
                // true, so the entity fields below stay null.
                this.is_global = true;
                this.value = 0;
                break;
            case "list":
                this.value = new ArrayList<>();
                break;
        }
        this.theme = "common";
        // Only offset gets a default point; position stays null until it is set, and copy turns a
        // null position into (0, 0).
        this.offset = new FloatPoint(0.0F, 0.0F);
        // The field is read here, not the parameter, so a cloud variable that was just forced
        // global never records an entity id or name.
        if (!is_global) {
            this.current_entity = currentEntity;
            this.entity_name = entityName;
        }
        // Creation time is stored in whole seconds; for example, 5,250 ms becomes 5.
        this.create_time = System.currentTimeMillis() / 1000;
    }
}
