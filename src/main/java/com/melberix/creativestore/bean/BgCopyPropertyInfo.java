/*
 * Records an original style id, a new style id and a scene id, all set only by the constructor.
 * There are no accessors, and without BaseJsonBean the class has Object's toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class BgCopyPropertyInfo implements Serializable {
    private String origin_style_id;
    private String new_style_id;
    private String scene_id;

    public BgCopyPropertyInfo(String origin_style_id, String new_style_id, String scene_id) {
        this.origin_style_id = origin_style_id;
        this.new_style_id = new_style_id;
        this.scene_id = scene_id;
    }
}
