/*
 * Serializable text entry that holds the content, a colour position, an update flag and a
 * background flag that can be toggled.
 */
package cn.melberix.android.sketch.model;

import java.io.Serializable;

/**
 * Describe: sketch 里面的文本实体类
 */
public class TextVO implements Serializable {
    /**
     * 文本内容
     */
    private String text;
    /**
     * Stored as a plain index; nothing here checks its range.
     */
    private int colorPosition;

    private boolean isUpdate;
    private boolean isHasBackground;

    /**
     * Flips the background flag on each call, so two calls restore the original state.
     */
    public void changeBackgroundStatus() {
        if (isHasBackground) {
            isHasBackground = false;
        } else {
            isHasBackground = true;
        }
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public String getText() {
        return text;
    }

    public boolean isHasBackground() {
        return isHasBackground;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public void setHasBackground(boolean hasBackground) {
        isHasBackground = hasBackground;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    @Override
    public String toString() {
        // The text is wrapped in single quotes so leading or trailing spaces stay visible; a null
        // text prints as null.
        return "TextVO{" +
                "text='" + text + '\'' +
                ", colorPosition=" + colorPosition +
                ", isUpdate=" + isUpdate +
                ", isHasBackground=" + isHasBackground +
                '}';
    }
}
