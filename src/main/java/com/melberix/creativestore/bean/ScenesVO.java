/*
 * Holds a map of SceneVO entries by string key, a Vector giving the scene order, and the current
 * scene string. Nothing here checks that scenes_order or current_scene match keys in scenes_dict.
 * All three start null.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

public class ScenesVO extends BaseJsonBean implements Serializable{


    private String current_scene;

    private Map<String,SceneVO> scenes_dict;

    private Vector<String> scenes_order;

    public String getCurrent_scene() {
        return current_scene;
    }

    public Map<String, SceneVO> getScenes_dict() {
        return scenes_dict;
    }

    public Vector<String> getScenes_order() {
        return scenes_order;
    }

    public void setCurrent_scene(String current_scene) {
        this.current_scene = current_scene;
    }

    public void setScenes_dict(Map<String, SceneVO> scenes_dict) {
        this.scenes_dict = scenes_dict;
    }

    public void setScenes_order(Vector<String> scenes_order) {
        this.scenes_order = scenes_order;
    }
}
