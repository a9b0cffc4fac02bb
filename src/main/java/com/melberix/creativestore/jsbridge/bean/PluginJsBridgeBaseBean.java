/*
 * Message bean that pairs a plugin name with a payload object of any type, on top of BaseJsonBean.
 */
package com.melberix.creativestore.jsbridge.bean;

import app.nemo.util.GsonHelper;

import com.melberix.creativestore.bean.BaseJsonBean;

import java.io.Serializable;

public class PluginJsBridgeBaseBean extends BaseJsonBean implements Serializable {
    private String plugin_name;
    private Object payload;

    public PluginJsBridgeBaseBean(String plugin_name, Object payload) {
        this.plugin_name = plugin_name;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    /**
     * Turns the current payload into JSON with GsonHelper's toJson2 on each call and caches
     * nothing, so a later setPayload shows up in the next string.
     */
    public String getPayloadStr() {
        return GsonHelper.getInstance().toJson2(getPayload());
    }

    public String getPlugin_name() {
        return plugin_name;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setPlugin_name(String plugin_name) {
        this.plugin_name = plugin_name;
    }
}
