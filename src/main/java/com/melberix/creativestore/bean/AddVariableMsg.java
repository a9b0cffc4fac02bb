/*
 * Message bean carrying two string sets, a type string and a CloudInfo of counters, printed
 * through BaseJsonBean's toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashSet;

public class AddVariableMsg extends BaseJsonBean implements Serializable {

    /**
     * Unlike the list beans here, these sets start uninitialised, so their getters return null
     * until a setter runs; being HashSets, they drop duplicate strings and keep no order.
     */
    private HashSet<String> entity;
    private HashSet<String> global;
    private String type;
    private CloudInfo cloud_info;

    public CloudInfo getCloud_info() {
        return cloud_info;
    }

    public HashSet<String> getEntity() {
        return entity;
    }

    public HashSet<String> getGlobal() {
        return global;
    }

    public String getType() {
        return type;
    }

    public void setCloud_info(CloudInfo cloud_info) {
        this.cloud_info = cloud_info;
    }

    public void setEntity(HashSet<String> entity) {
        this.entity = entity;
    }

    public void setGlobal(HashSet<String> global) {
        this.global = global;
    }

    public void setType(String type) {
        this.type = type;
    }
}
