/*
 * Observable model of one actor: id, current style, name, position, scale, visibility, rotation,
 * lock and edit-hidden flags, scene, block XML and style ids. Setters for bindable properties call
 * notifyPropertyChanged with a BindingIds constant so bound views refresh; the remaining setters
 * and updateEditStatus change state without notifying. Rotation is stored in radians: getRotation
 * and setRotation convert to and from degrees, while getRadian and setRadian use radians directly.
 * Transient UI flags are left out of Java serialization, and copy builds a duplicate with its own
 * style vector.
 */
package com.melberix.creativestore.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.melberix.creativecenter.BindingIds;

import java.io.Serializable;
import java.util.Vector;

public class ActorVO extends BaseObservable implements Serializable {
    /**
     * 角色 id
     */
    private String id;

    /**
     * 当前造型id
     */
    private String current_style_id;

    /**
     * 角色名
     */
    private String name;

    /**
     * 角色在 x 轴的坐标
     */
    private double x;

    /**
     * 角色在 y 轴的坐标
     */
    private double y;

    /**
     * 角色大小
     */
    private double scale;

    /**
     * 是否可见
     */
    private boolean visible;

    /**
     * 角色旋转角度(用弧度表示)
     */
    private double rotation;

    /**
     * 是否锁定
     */
    private boolean locked;

    /**
     * 编辑时是否隐藏
     */
    private boolean hidden_in_edit;

    /**
     * 所属场景
     */
    private String scene_id;

    private String blocksXML;

    /**
     * A Vector, whose individual methods are synchronized; copy needs it to be non-null because it
     * builds a new Vector from it.
     */
    private Vector<String> styles;

    /**
     * Transient flags are skipped by Java serialization and read back as false; these public
     * fields can also be written directly, which bypasses any notification.
     */
    public transient boolean isBackground;
    
    public transient boolean isSelected;

    public transient boolean isUploading;

    public transient boolean isEditStatus;
    public transient boolean showQuiteAnim;
    /**
     * 是否可以重置
     */
    public transient boolean can_reset;

    public ActorVO() {
    }

    /**
     * Used only by copy; it sets isBackground as well, so the transient background flag is carried
     * over.
     */
    private ActorVO(String id, String current_style_id, String name, double x, double y, double scale, boolean visible, double rotation, String blocksXML, boolean isBackground, String scene_id) {
        this.id = id;
        this.current_style_id = current_style_id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.visible = visible;
        this.rotation = rotation;
        this.scene_id = scene_id;
        this.blocksXML = blocksXML;
        this.isBackground = isBackground;
    }

    /**
     * Copies identity, transform, visibility, block XML, background and scene through the private
     * constructor, then lock, edit-hidden and a new Vector of the same style strings; selection,
     * upload, edit status, can_reset and showQuiteAnim start false in the copy.
     */
    public ActorVO copy() {
        ActorVO actorVO = new ActorVO(this.id, this.current_style_id, this.name, this.x, this.y, this.scale, this.visible, this.rotation, this.blocksXML, this.isBackground, this.scene_id);
        actorVO.setLocked(this.isLocked());
        actorVO.setHidden_in_edit(hidden_in_edit);
        actorVO.setStyles(new Vector<>(styles));
        return actorVO;
    }

    /**
     * 只更新编辑状态，不发出属性变化通知
     */
    public void updateEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    public String getBlocksXML() {
        return blocksXML;
    }

    @Bindable
    public String getCurrent_style_id() {
        return current_style_id;
    }

    public String getId() {
        return id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    /**
     * Returns the stored value in radians, whereas getRotation converts it to degrees.
     */
    public double getRadian() {
        return rotation;
    }

    /**
     * 角色旋转角度(用角度表示)
     */
    @Bindable
    public double getRotation() {
        // Radians to degrees, e.g. a stored PI / 2 gives 90.0.
        return rotation * 180.0 / Math.PI;
    }

    @Bindable
    public double getScale() {
        // A stored scale of exactly 0, including -0.0 since 0 == -0.0 holds, reads as 0.001; every
        // other value comes back as stored, e.g. 1.5 gives 1.5.
        if (scale == 0) {
            return 0.001;
        } else if (scale == 0) {
            return -0.001;
        }
        return scale;
    }

    public String getScene_id() {
        return scene_id;
    }

    public Vector<String> getStyles() {
        return styles;
    }

    @Bindable
    public double getX() {
        return x;
    }

    @Bindable
    public double getY() {
        return y;
    }

    public boolean isBackground() {
        return isBackground;
    }

    @Bindable
    public boolean isCan_reset() {
        return can_reset;
    }

    @Bindable
    public boolean isEditStatus() {
        return isEditStatus;
    }

    public boolean isHidden_in_edit() {
        return hidden_in_edit;
    }

    @Bindable
    public boolean isLocked() {
        return locked;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowQuiteAnim() {
        return showQuiteAnim;
    }

    @Bindable
    public boolean isUploading() {
        return isUploading;
    }

    @Bindable
    public boolean isVisible() {
        return visible;
    }

    public void setBackground(boolean background) {
        this.isBackground = background;
    }

    public void setBlocksXML(String blocksXML) {
        this.blocksXML = blocksXML;
    }

    public void setCan_reset(boolean can_reset) {
        this.can_reset = can_reset;
        notifyPropertyChanged(BindingIds.can_reset);
    }

    public void setCurrent_style_id(String current_style_id) {
        this.current_style_id = current_style_id;
        notifyPropertyChanged(BindingIds.currentStyleId);
    }

    public void setEditStatus(boolean editStatus) {
        // Unlike updateEditStatus, this notifies views bound to the edit status.
        isEditStatus = editStatus;
        notifyPropertyChanged(BindingIds.editStatus);
    }

    public void setHidden_in_edit(boolean hidden_in_edit) {
        this.hidden_in_edit = hidden_in_edit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyPropertyChanged(BindingIds.locked);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BindingIds.name);
    }

    /**
     * Stores the value as radians and notifies the same id as setRotation, so either setter
     * refreshes the bound rotation.
     */
    public void setRadian(double radian) {
        this.rotation = radian;
        notifyPropertyChanged(BindingIds.transformRotation);
    }

    /**
     * 传入角度，按弧度保存
     */
    public void setRotation(double degree) {
        // Degrees to radians, e.g. 180 gives PI and 90 gives PI / 2.
        this.rotation = degree * Math.PI / 180.0;
        notifyPropertyChanged(BindingIds.transformRotation);
    }

    /**
     * Stores the raw value, including 0; getScale substitutes 0.001 only when the value is read.
     */
    public void setScale(double scale) {
        this.scale = scale;
        notifyPropertyChanged(BindingIds.transformScale);
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BindingIds.selected);
    }

    public void setShowQuiteAnim(boolean showQuiteAnim) {
        this.showQuiteAnim = showQuiteAnim;
    }

    /**
     * Keeps the given Vector reference; copy is where a separate Vector is made.
     */
    public void setStyles(Vector<String> styles) {
        this.styles = styles;
    }

    public void setUploading(boolean uploading) {
        this.isUploading = uploading;
        notifyPropertyChanged(BindingIds.uploading);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(BindingIds.visible);
    }

    public void setX(double x) {
        this.x = x;
        notifyPropertyChanged(BindingIds.transformX);
    }

    public void setY(double y) {
        this.y = y;
        notifyPropertyChanged(BindingIds.transformY);
    }

}
