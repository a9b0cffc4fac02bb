/*
 * Immutable holder of one accompaniment's name and icon resource ids, a tag and a Lottie animation
 * asset name; the tag is stored but never read.
 */
package com.melberix.midi.bean;

/**
 * 伴奏实体类
 */
public class AccompanyItem {
    private int nameResId; //名称资源id
    private int iconResId; //图标资源id
    private int tag;
    private String animationPath; //动画文件名称

    /**
     * Arguments come in the order icon, name, tag, path.
     */
    public AccompanyItem(int iconResId, int nameResId, int tag, String path) {
        this.nameResId = nameResId;
        this.tag = tag;
        this.animationPath = path;
        this.iconResId = iconResId;
    }

    public String getAnimationPath() {
        return animationPath;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
