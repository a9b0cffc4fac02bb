/*
 * Message bean holding scene, style and index lists, printed through BaseJsonBean's
 * GsonHelper-based toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSceneInfo extends BaseJsonBean implements Serializable {
    /**
     * Each list starts as an empty ArrayList, so getters return null only after a setter stores
     * null; getters hand out the stored list itself, so edits through them change this object.
     */
    private List<SceneVO> scenes = new ArrayList<>();
    private List<StyleVO> styles = new ArrayList<>();
    private List<Integer> indexes = new ArrayList<>();

    public List<Integer> getIndexes() {
        return indexes;
    }

    public List<SceneVO> getScenes() {
        return scenes;
    }

    public List<StyleVO> getStyles() {
        return styles;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public void setScenes(List<SceneVO> scenes) {
        this.scenes = scenes;
    }

    public void setStyles(List<StyleVO> styles) {
        this.styles = styles;
    }
}
