/*
 * Base class whose toString passes the object to the shared GsonHelper instance's toJson2, so
 * subclasses print that way unless they override it.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

import app.nemo.util.GsonHelper;

public class BaseJsonBean implements Serializable {
    @Override
    public String toString() {
        return GsonHelper.getInstance().toJson2(this);
    }
}
