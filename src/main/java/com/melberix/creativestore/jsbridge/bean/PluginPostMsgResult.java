/*
 * Result of posting a message to a plugin: a success flag, an error type, an error message and a
 * payload, each readable through a getter and changeable through a setter.
 */
package com.melberix.creativestore.jsbridge.bean;

import com.melberix.creativestore.bean.BaseJsonBean;

import java.io.Serializable;

public class PluginPostMsgResult extends BaseJsonBean implements Serializable {
    /**
     * No constructor is declared, so a new instance reports failure, with is_success false and the
     * error fields and payload null, until the setters fill them.
     */
    private boolean is_success;
    private String error_type;
    private String error_msg;
    private Object payload;

    public String getError_msg() {
        return error_msg;
    }

    public String getError_type() {
        return error_type;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
