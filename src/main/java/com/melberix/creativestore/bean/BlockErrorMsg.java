/*
 * Message naming an error entity and the scene it belongs to.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class BlockErrorMsg extends BaseJsonBean implements Serializable {
    private String error_entity;

    private String scene_id;

    public String getError_entity() {
        return error_entity;
    }

    public String getScene_id() {
        return scene_id;
    }

    /**
     * The parameter is named error_block_id, but its value goes into error_entity, which
     * getError_entity returns.
     */
    public void setError_entity(String error_block_id) {
        this.error_entity = error_block_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
