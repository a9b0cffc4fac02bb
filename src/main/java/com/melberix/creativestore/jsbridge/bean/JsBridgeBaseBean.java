package com.melberix.creativestore.jsbridge.bean;

import com.melberix.creativestore.bean.BaseJsonBean;

import java.io.Serializable;

import app.nemo.util.GsonHelper;

/**
 * A message from the workspace page: its type and payload, as the JSON keys name them.
 */
public class JsBridgeBaseBean extends BaseJsonBean implements Serializable {
    private String type;
    private Object payload;

    public String getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    public String getPayloadStr() {
        return GsonHelper.getInstance().toJson2(getPayload());
    }
}
